package com.melsario.re.view.contacts;

import org.json.JSONObject;

import app.ui.helper.DialogFactory;
import app.util.PrefKeys;
import app.util.Preferences;

import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;

/**
 * RemoveItems listener: once the server took the changes, leaves marketing mode and closes the
 * list; otherwise shows the server's message.
 */
class FinishActivityCallback implements WebServiceExecutor.ResultListener {
    final EmailingContactListActivity activity;

    FinishActivityCallback(EmailingContactListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        if (result instanceof JSONObject) {
            Preferences.putBoolean(activity, PrefKeys.PREFS_NAME, PrefKeys.KEY_MARKETING_MODE, false);
            activity.finish();
        } else if (result instanceof String) {
            DialogFactory.showOkDialog(activity, PrefKeys.ERROR_TITLE, (String) result);
        }
    }
}
