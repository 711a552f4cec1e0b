/*
 * Moves on to address validation when saving the lead returns a positive Integer; otherwise it
 * shows the result as an alert.
 */
package com.melsario.re.view.manageleads.leads;

import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;

import app.ui.helper.DialogFactory;
import app.util.PrefKeys;

class SaveLeadCallback implements WebServiceExecutor.ResultListener {
    final AddLeadActivity activity;

    SaveLeadCallback(AddLeadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        if (result instanceof Integer && ((Integer) result > 0)) {
            activity.validateAddress();
        } else {
            // A non-positive Integer is turned into text, and anything else is cast to String for
            // the message.
            DialogFactory.showOkDialog(activity, PrefKeys.ALERT_TITLE,
                    result instanceof Integer ? String.valueOf(result) : (String) result);
        }
    }
}
