/*
 * Finishes a payment resent by AppLifecycleObserver: on a JSONObject result it drops the stored
 * payment data and records the purchase, then always hands over to the profile check.
 */
package app.payments;

import android.app.Activity;

import app.util.NetworkUtils;
import app.util.PrefKeys;
import app.util.Preferences;

import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;

import org.json.JSONObject;

class PaymentCallback implements WebServiceExecutor.ResultListener {
    final AppLifecycleObserver owner;
    final Activity activity;

    PaymentCallback(AppLifecycleObserver owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onResult(Object resultFromWeb) {
        if(resultFromWeb instanceof JSONObject){
            // Any other result keeps the stored data, so the next return to the foreground tries
            // the payment again.
            Preferences.remove(activity, PrefKeys.PREFS_NAME, "paymentPostAPIData");
            AccountActions.logPurchaseEvent();
            NetworkUtils.trackEvent(activity, "Purchase-droid");
        }

        // Runs whatever the result, so the subscription status is checked after every attempt.
        owner.fetchProfileIfNeeded(activity);
    }
}
