/*
 * Handles the result of an address save call for ProfileActions. A positive Integer continues to
 * the profile update, or reloads the profile and then the address list when values is empty. Any
 * other result is shown in an error dialog, and the owner's callback receives null.
 */
package com.melsario.app.ui.view.navigationdrawer.profile;

import android.content.Context;

import app.ui.helper.DialogFactory;
import app.util.PrefKeys;
import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;

class AddressSaveCallback implements WebServiceExecutor.ResultListener {
    final ProfileActions owner;
    final String[] values;
    final Context context;

    AddressSaveCallback(ProfileActions a, String[] v, Context c) {
        owner = a;
        values = v;
        context = c;
    }

    @Override
    public void onResult(Object result) {
        if (result instanceof Integer && (Integer) result > 0) {
            // On success, a non-empty values array goes on to the profile update. An empty one
            // reloads the profile and the address list.
            if (values.length > 0) {
                owner.updateProfile(context, values);
            } else {
                owner.loadProfile(context, values);
                owner.loadAddresses(context);
            }
        } else {
            // The failure result is cast to String and used as the dialog message.
            DialogFactory.showOkDialog(context,
                    PrefKeys.ERROR_TITLE,
                    (String) result);
            owner.callback.onResult(null);
        }
    }
}
