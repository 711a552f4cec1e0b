/*
 * Finishes a payment resent by AccountActions.submitPendingPayment: on a JSONObject result the
 * stored data is dropped and the purchase logged, then the profile is always fetched.
 */
package app.payments;

import android.app.Activity;

import app.util.PrefKeys;
import app.util.Preferences;

import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;

import org.json.JSONObject;

final class PaymentUpdateCallback implements WebServiceExecutor.ResultListener {
    final Activity activity;

    PaymentUpdateCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object resultFromWeb) {
        if(resultFromWeb instanceof JSONObject){
            Preferences.remove(activity, PrefKeys.PREFS_NAME, "paymentPostAPIData");

            AccountActions.logPurchaseEvent();
        }

        // Fetching the profile runs even on failure; its callback may show the subscription dialog
        // again.
        AccountActions.fetchProfile(activity);
    }
}
