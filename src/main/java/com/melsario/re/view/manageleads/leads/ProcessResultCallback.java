/*
 * Treats a positive Integer reply as a lead id and has AddLeadActivity populate itself from it.
 * Any other reply is shown as an alert.
 */
package com.melsario.re.view.manageleads.leads;

import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;

import app.ui.helper.DialogFactory;
import app.util.PrefKeys;

class ProcessResultCallback implements WebServiceExecutor.ResultListener {
    final AddLeadActivity activity;

    ProcessResultCallback(AddLeadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        try {
            if (result instanceof Integer && ((Integer) result > 0)) {
                activity.populateFromLeadId((Integer) result);
            } else {
                // Zero, negative numbers, null and non-Integer results all reach the alert as
                // text.
                DialogFactory.showOkDialog(activity, PrefKeys.ALERT_TITLE, String.valueOf(result));
            }
        } catch (Exception e) {
            // Any exception is only logged.
            e.printStackTrace();
        }
    }
}
