/*
 * Handles a web service reply as a JSONObject. It shows the reply's message in a dialog, clears
 * the pending email-auth preference and upserts an email social-account record for the stored user
 * id.
 */
package com.melsario.re.view.contacts;

import app.ui.helper.DialogFactory;
import app.homeprofile.model.Notification2;
import app.util.PrefKeys;
import app.util.Preferences;

import com.melsario.app.infrastructure.sqlite.dao.SocialAccountStore;
import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;
import com.melsario.app.ui.view.custom_views.ConfirmDialog;

import org.json.JSONException;
import org.json.JSONObject;

class EmailInviteCallback implements WebServiceExecutor.ResultListener {
    final ImportContactsFragment f;

    EmailInviteCallback(ImportContactsFragment fragment) {
        f = fragment;
    }

    @Override
    public void onResult(Object o) {
        try {
            // A reply that is not a JSONObject throws ClassCastException, which the generic catch
            // below absorbs; a missing message key throws JSONException before any dialog appears.
            JSONObject json = (JSONObject) o;
            String message = json.getString("message");
            ConfirmDialog alertDialog = DialogFactory.createDialogWithListener(f.activity, PrefKeys.MESSAGE_TITLE, message, null);
            alertDialog.show();
            // The dialog and the cleared flag come before the record is built, so if the stored
            // user id fails to parse as an integer, those two steps have still happened.
            Preferences.putBoolean(f.activity, PrefKeys.PREFS_NAME, PrefKeys.EMAIL_AUTH_PENDING, false);
            Notification2 not = new Notification2(Integer.valueOf(Preferences.getString(f.activity, PrefKeys.PREFS_NAME, PrefKeys.USER_ID)),
                    1, Notification2.SocialNetwork.EMAIL.code, "", "", "", 0, "", 0L, 0L, 0, false, 0, 0, 1);
            SocialAccountStore store = new SocialAccountStore(f.activity);
            store.upsert(not);

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
