/*
 * Handles the zip-code save reply for ZipCodesActivity: an ArrayList result reloads the saved
 * zips, and anything else is cast to String and shown as an error.
 */
package com.melsario.re.view.loginandonboarding.registration;

import app.ui.helper.DialogFactory;
import app.util.PrefKeys;

import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;

import java.util.ArrayList;

class ZipCodesResponseHandler implements WebServiceExecutor.ResultListener {
    final ZipCodesActivity activity;

    ZipCodesResponseHandler(ZipCodesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        // The list's contents are not read here; loadSavedZips reloads the saved zips itself.
        if (result instanceof ArrayList) {
            activity.loadSavedZips();
        } else
            DialogFactory.showOkDialog(activity, PrefKeys.TITLE_ERROR, (String) result);
    }
}
