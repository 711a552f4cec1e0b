/*
 * Handles the states-list reply. It does nothing when the result is an ArrayList or when the
 * stored context is the EdmApplication itself. Otherwise it opens an OK dialog on that context
 * with the title and message keys from PrefKeys.
 */
package com.melsario.app.infrastructure.application;

import android.content.Context;

import app.ui.helper.DialogFactory;
import app.util.PrefKeys;
import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;

import java.util.ArrayList;

final class StatesListCallback implements WebServiceExecutor.ResultListener {
    final Context context;

    StatesListCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onResult(Object object) {
        if (object instanceof ArrayList || context instanceof EdmApplication) {
            // intentionally empty
        } else {
            DialogFactory.showOkDialog(context, PrefKeys.titleKey, PrefKeys.messageKey);
        }
    }
}
