// Stand-in for Play Billing's BillingClient: connects, lists the products asked for, and answers unpaid (no purchase unless a test sets one with setTestPurchase).
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class BillingClient {

    private static final int OK = 0, USER_CANCELED = 1, ERROR = 6, ITEM_ALREADY_OWNED = 7;
    /** Purchases the account owns, and ones the next billing flow for their product completes with. Only tests fill these. */
    private static final List<Purchase> owned = new ArrayList<Purchase>(), pending = new ArrayList<Purchase>();

    private final PurchasesUpdatedListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * For tests only: a purchase of the product, either already owned by the account or completed by the next
     * billing flow for it (the user pays).
     */
    public static synchronized Purchase setTestPurchase(String sku, boolean alreadyOwned) throws JSONException {
        Purchase purchase = new Purchase(new JSONObject().put("orderId", "GPA.TEST-" + UUID.randomUUID())
                .put("productId", sku).put("purchaseTime", System.currentTimeMillis())
                .put("purchaseToken", UUID.randomUUID().toString()).toString());
        (alreadyOwned ? owned : pending).add(purchase);
        return purchase;
    }

    public void startConnection(final BillingClientStateListener stateListener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                stateListener.onBillingSetupFinished(OK);
            }
        });
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener responseListener) {
        final List<SkuDetails> details = new ArrayList<SkuDetails>();
        int code = OK;
        try {
            for (String sku : params.skus) {
                details.add(new SkuDetails(new JSONObject().put("productId", sku)
                        .put("price", System.getProperty("billing.price", "$0.00"))
                        .put("price_currency_code", System.getProperty("billing.currency", "USD"))
                        .put("title", sku).put("description", "").toString()));
            }
        } catch (JSONException e) {
            code = ERROR;
        }
        final int responseCode = code;
        handler.post(new Runnable() {
            @Override
            public void run() {
                responseListener.onSkuDetailsResponse(responseCode, details);
            }
        });
    }

    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        int code = USER_CANCELED;
        List<Purchase> bought = null;
        synchronized (BillingClient.class) {
            for (Purchase purchase : owned) {
                if (purchase.getSku().equals(params.sku)) code = ITEM_ALREADY_OWNED;
            }
            for (Purchase purchase : new ArrayList<Purchase>(pending)) {
                if (code == USER_CANCELED && purchase.getSku().equals(params.sku)) {
                    pending.remove(purchase);
                    owned.add(purchase);
                    bought = Collections.singletonList(purchase);
                    code = OK;
                }
            }
        }
        final int responseCode = code;
        final List<Purchase> purchases = bought;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onPurchasesUpdated(responseCode, purchases);
            }
        });
        return responseCode == ITEM_ALREADY_OWNED ? ITEM_ALREADY_OWNED : OK;
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        synchronized (BillingClient.class) {
            return new Purchase.PurchasesResult(new ArrayList<Purchase>(owned));
        }
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
