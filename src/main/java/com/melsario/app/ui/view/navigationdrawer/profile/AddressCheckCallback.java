/*
 * Handles the result of an address check web call for ProfileActions. A positive Integer hands the
 * stored context and values to the owner's validateAddress. Any other result is cast to String and
 * shown in an error dialog, and the owner's callback receives null.
 */
package com.melsario.app.ui.view.navigationdrawer.profile;

import android.content.Context;

import app.ui.helper.DialogFactory;
import app.util.PrefKeys;
import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;

class AddressCheckCallback implements WebServiceExecutor.ResultListener {
    final ProfileActions owner;
    final Context context;
    final String[] values;

    AddressCheckCallback(ProfileActions a, Context c, String[] v) {
        owner = a;
        context = c;
        values = v;
    }

    @Override
    public void onResult(Object result) {
        if (result instanceof Integer && (Integer) result > 0) {
            owner.validateAddress(context, values);
        } else {
            String msg = (String) result;
            DialogFactory.showOkDialog(context, PrefKeys.ERROR_TITLE, msg);
            // Passing null to the owner's callback ends the flow that started this check on the
            // error path.
            owner.callback.onResult(null);
        }
    }
}
