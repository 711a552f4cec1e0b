/*
 * Wraps one billing client for subscription purchases and queries. connect must run first, because
 * it builds the client that launchSubscription, querySubscriptionDetails and getSubscriptions all
 * use. Setup results go to the caller's BillingCallback. Purchase updates go to whichever listener
 * the latest launchSubscription supplied.
 */
package app.billing;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.Collections;
import java.util.List;

public class BillingManager implements PurchasesUpdatedListener, BillingClientStateListener {

    public interface BillingCallback {
        void onSetupFinished();
        void onSetupFailed(int responseCode);
    }

    /**
     * Set by the private constructor, so the first getInstance call creates the object and later
     * calls return that same one.
     */
    private static BillingManager instance;
    private BillingClient billingClient;
    private PurchasesUpdatedListener listener;
    /**
     * Becomes true only after a setup response of 0 and is cleared on disconnect; connect itself
     * leaves it unchanged.
     */
    private boolean connected;
    private BillingCallback callback;

    public static BillingManager getInstance() {
        return instance == null ? new BillingManager() : instance;
    }

    private BillingManager() {
        instance = this;
    }

    @Override
    public void onBillingServiceDisconnected() {
        connected = false;
    }

    @Override
    public void onBillingSetupFinished(int responseCode) {
        // 0 means the billing setup succeeded
        if (responseCode == 0) {
            connected = true;
            callback.onSetupFinished();
        } else {
            callback.onSetupFailed(responseCode);
        }

    }

    @Override
    public void onPurchasesUpdated(int i, List<Purchase> list) {
        if (this.listener != null) {
            this.listener.onPurchasesUpdated(i, list);
        }
    }

    /**
     * Each call builds a fresh client and replaces the previous client and callback.
     */
    public void connect(Activity context, BillingCallback callback) {
        this.callback = callback;
        BillingClient.Builder builder = BillingClient.newBuilder(context);
        builder.setListener(this);
        billingClient = builder.build();
        billingClient.startConnection(this);
    }

    public void launchSubscription(Activity activity, String idSubscription, PurchasesUpdatedListener listener) {
        this.listener = listener;
        BillingFlowParams.Builder changeProfile = BillingFlowParams.newBuilder();
        changeProfile.setSku(idSubscription);
        changeProfile.setType("subs");
        // The returned code is only logged; the purchase outcome arrives later through
        // onPurchasesUpdated.
        int responseCode = billingClient.launchBillingFlow(activity, changeProfile.build());
        Log.d("TAG","Response Code: "+responseCode);
    }

    public void querySubscriptionDetails(final String idSubscription, final SkuDetailsResponseListener listPriceListener){
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(Collections.singletonList(idSubscription));
        params.setType("subs");

        billingClient.querySkuDetailsAsync(params.build(), listPriceListener);

    }

    public List<Purchase> getSubscriptions() {
        return billingClient.queryPurchases("subs").getPurchasesList();
    }

    public boolean isConnected(){
        return connected;
    }
}
