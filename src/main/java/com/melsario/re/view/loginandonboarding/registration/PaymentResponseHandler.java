/*
 * Treats a JSON result from the payment post as a completed purchase: it removes the stored
 * "paymentPostAPIData" entry, then logs and tracks a purchase event. Whatever the result type,
 * control then passes to the activity's fetchProfileOrFinish.
 */
package com.melsario.re.view.loginandonboarding.registration;

import app.util.NetworkUtils;
import app.util.PrefKeys;
import app.util.Preferences;
import app.payments.AccountActions;

import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;

import org.json.JSONObject;

class PaymentResponseHandler implements WebServiceExecutor.ResultListener {

    final AgentRegistrationActivity activity;

    PaymentResponseHandler(AgentRegistrationActivity collateReceiptActivity) {
        this.activity = collateReceiptActivity;
    }

    @Override
    public void onResult(Object object) {
        if (object instanceof JSONObject) {
            Preferences.remove(activity, PrefKeys.PREF_FILE, "paymentPostAPIData");
            AccountActions.logPurchaseEvent();
            NetworkUtils.trackEvent(activity, "Purchase-droid");
        }
        activity.fetchProfileOrFinish();
    }
}
