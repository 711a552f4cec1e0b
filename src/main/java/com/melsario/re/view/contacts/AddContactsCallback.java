package com.melsario.re.view.contacts;

import android.widget.Toast;

import org.json.JSONObject;

import app.ui.helper.DialogFactory;
import app.util.PrefKeys;

import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;

/**
 * ShareContacts listener: shows the server's message, and closes the form once the contact is
 * stored.
 */
class AddContactsCallback implements WebServiceExecutor.ResultListener {
    final AddContactsActivity activity;

    AddContactsCallback(AddContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        try {
            JSONObject json = (JSONObject) result;
            if (Integer.parseInt(json.getString("statuscode")) > 0) {
                Toast.makeText(activity, json.optString("message"), Toast.LENGTH_SHORT).show();
                activity.finish();
            } else {
                DialogFactory.showOkDialog(activity, PrefKeys.ERROR_TITLE, json.getString("message"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            DialogFactory.showOkDialog(activity, PrefKeys.ERROR_TITLE, PrefKeys.SERVER_ERROR_MESSAGE);
        }
    }
}
