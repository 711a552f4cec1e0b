/*
 * Finishes AddLeadActivity when a request returns a positive count or id, and otherwise shows the
 * result as an alert message.
 */
package com.melsario.re.view.manageleads.leads;

import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;

import app.ui.helper.DialogFactory;
import app.util.PrefKeys;

class FinishOnSuccessCallback implements WebServiceExecutor.ResultListener {
    final AddLeadActivity activity;

    FinishOnSuccessCallback(AddLeadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        // Zero, negative numbers and non-Integer results all count as failure; a null result
        // reaches the dialog as a null message.
        if (result instanceof Integer && ((Integer) result).intValue() > 0) {
            activity.finish();
        } else {
            DialogFactory.showOkDialog(activity, PrefKeys.ALERT_TITLE, result != null ? result.toString() : null);
        }
    }
}
