/*
 * Picks, from a subscription details reply, the entry whose SKU matches the activity's productId
 * and stores it as productDetails, which processPurchase later reads for price, currency, title
 * and description.
 */
package com.melsario.re.view.loginandonboarding.billing;

import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

class ProductDetailsCallback implements SkuDetailsResponseListener {

    final ReStartFreeTrialActivity activity;

    ProductDetailsCallback(ReStartFreeTrialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList) {
        // Response code 0 is the billing library's OK; on any other code, or when no SKU matches,
        // productDetails keeps its previous value.
        if (responseCode == 0) {
            for (SkuDetails skuDetails : skuDetailsList) {
                if (skuDetails.getSku().contentEquals(activity.productId)) {
                    activity.productDetails = skuDetails;
                    break;
                }
            }
        }
    }
}
