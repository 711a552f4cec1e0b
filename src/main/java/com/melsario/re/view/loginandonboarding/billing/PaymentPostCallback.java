/*
 * Finishes the server post of a purchase: a JSONObject reply means the server took it, so the copy
 * saved by savePaymentData is removed and purchase events are logged.
 */
package com.melsario.re.view.loginandonboarding.billing;

import app.payments.AccountActions;
import app.util.NetworkUtils;
import app.util.PrefKeys;
import app.util.Preferences;

import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;

import org.json.JSONObject;

class PaymentPostCallback implements WebServiceExecutor.ResultListener {

    final ReStartFreeTrialActivity activity;

    PaymentPostCallback(ReStartFreeTrialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        if (result instanceof JSONObject) {
            Preferences.remove(activity, PrefKeys.PAYMENT_DATA, "paymentPostAPIData");
            AccountActions.logPurchaseEvent();
            NetworkUtils.logEvent(activity, "Purchase-droid");
        }
        // Navigation runs for any reply, so a non-JSON reply leaves the saved payment data in
        // preferences.
        activity.navigateAfterPurchase();
    }
}
