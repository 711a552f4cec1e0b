/*
 * Handles the reply to subscribing the selected page. A positive "statuscode" makes the selected
 * page the only stored page. It then saves a social account record built from the Facebook SDK's
 * current access token, shows the server message as a success dialog and asks the activity to
 * preview the page from "data". A zero or negative code shows the message as an error. Any
 * exception is printed and stops the steps that remain.
 */
package com.melsario.re.view.loginandonboarding.registration;

import app.homeprofile.model.Notification2;
import app.homeprofile.model.Profile;
import app.ui.helper.DialogFactory;
import app.util.PrefKeys;
import app.util.Preferences;

import com.melsario.app.infrastructure.sqlite.dao.PageStore;
import com.melsario.app.infrastructure.sqlite.dao.SocialAccountStore;
import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;

import org.json.JSONException;
import org.json.JSONObject;

class SubscriptionResponseHandler implements WebServiceExecutor.ResultListener {

    final AgentRegistrationActivity activity;

    SubscriptionResponseHandler(AgentRegistrationActivity act) {
        this.activity = act;
    }

    @Override
    public void onResult(Object object) {
        try {
            if (object instanceof JSONObject) {
                JSONObject jsonObject = (JSONObject) object;
                if (jsonObject.getInt("statuscode") > 0) {
                    PageStore store = new PageStore(activity);
                    // deleteAll runs before upsert, so the selected page ends up as the only row
                    // in the store.
                    store.deleteAll();
                    Profile profile = activity.pages.get(activity.selectedPageIndex);
                    // Status is set to 0 for the insert, then overwritten with the returned row
                    // id, so a new id of 7 becomes status 7 and is passed into the notification
                    // below through getStatus.
                    profile.setStatus(0);
                    long newId = store.upsert(profile);
                    profile.setStatus((int) newId);

                    // A null current token makes getToken throw, and the broad catch then skips
                    // the account save, the dialog and the preview.
                    com.facebook.AccessToken facebookSession = com.facebook.AccessToken.getCurrentAccessToken();

                    // The agent id is parsed with Integer.valueOf, so a missing or non-numeric
                    // value throws, and the broad catch skips the dialog and preview. The name
                    // and the page row id both come from the selected page.
                    Notification2 notification2 = new Notification2(Integer.valueOf(Preferences.getString(activity, PrefKeys.PREF_FILE, PrefKeys.KEY_AGENT_ID)), 1, Notification2.SocialNetwork.FACEBOOK.code,
                            facebookSession.getToken(), facebookSession.getUserId(), activity.pages.get(activity.selectedPageIndex).getFirstName(), activity.pages.get(activity.selectedPageIndex).getStatus(),
                            "", 0L, 0L, 0, false, 0, 0, 1);
                    SocialAccountStore accountStore = new SocialAccountStore(activity);
                    // The account is saved before the message is read, so a missing "message"
                    // still leaves the page and account stored.
                    accountStore.upsert(notification2);

                    DialogFactory.createDialogWithListener(
                            activity, PrefKeys.TITLE_SUCCESS, jsonObject.getString("message"), null).show();

                    // The success dialog is already shown when this runs; a missing "data" object
                    // throws JSONException, which is only printed.
                    activity.showPagePreview(((JSONObject) object).getJSONObject("data"));
                } else {
                    DialogFactory.createDialogWithListener(
                            activity, PrefKeys.TITLE_ERROR, jsonObject.getString("message"), null).show();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
