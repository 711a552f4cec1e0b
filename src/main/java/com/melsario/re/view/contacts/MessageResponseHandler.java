/*
 * Handles the server reply to a message request. It shows the reply's "message" text, clears
 * IMPORT_DONE so DialogButtonHandler stops starting social sign-in, and upserts an EMAIL
 * social-account record for the stored user id. Each step runs only if the ones before it
 * succeeded. A non-JSON reply, a missing message or a non-numeric user id is only logged.
 */
package com.melsario.re.view.contacts;

import org.json.JSONException;
import org.json.JSONObject;

import app.homeprofile.model.Notification2;

import app.ui.helper.DialogFactory;

import app.util.PrefKeys;
import app.util.Preferences;

import com.melsario.app.infrastructure.sqlite.dao.SocialAccountStore;
import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;

class MessageResponseHandler implements WebServiceExecutor.ResultListener {
    final ContactImporter owner;

    MessageResponseHandler(ContactImporter owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Object o) {
        try {
            JSONObject data = (JSONObject) o;
            DialogFactory.createDialogWithListener(owner.activity, PrefKeys.DIALOG_TITLE, data.getString("message"), null).show();
            Preferences.setBoolean(owner.activity, PrefKeys.PREF_FILE, PrefKeys.IMPORT_DONE, false);
            Notification2 model = new Notification2(Integer.valueOf(Preferences.getString(owner.activity, PrefKeys.PREF_FILE, PrefKeys.USER_ID)), 1, Notification2.SocialNetwork.EMAIL.code, "", "", "", 0, "", 0L, 0L, 0, false, 0, 0, 1);
            new SocialAccountStore(owner.activity).upsert(model);
        } catch (JSONException ex) {
            ex.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
