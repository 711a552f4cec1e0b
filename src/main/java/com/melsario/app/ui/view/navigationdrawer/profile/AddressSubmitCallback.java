/*
 * Handles the result of an address submit call for ProfileActions. A positive Integer reloads the
 * profile with the stored values. Anything else is reported in an error dialog, and the owner's
 * callback receives null.
 */
package com.melsario.app.ui.view.navigationdrawer.profile;

import android.content.Context;

import app.ui.helper.DialogFactory;
import app.util.PrefKeys;
import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;

class AddressSubmitCallback implements WebServiceExecutor.ResultListener {
    final ProfileActions owner;
    final Context context;
    final String[] values;

    AddressSubmitCallback(ProfileActions p, Context c, String[] v) {
        owner = p;
        context = c;
        values = v;
    }

    @Override
    public void onResult(Object result) {
        if (result instanceof Integer && (Integer) result > 0) {
            owner.loadProfile(context, values);
        } else {
            // The message comes from toString with a null guard, so a failure object of any type,
            // or null, can be passed to the dialog.
            DialogFactory.showOkDialog(context,
                    PrefKeys.ERROR_TITLE, result != null ? result.toString() : null);
            owner.callback.onResult(null);
        }
    }
}
