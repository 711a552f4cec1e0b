/*
 * Takes the reply to the Twitter SocialAuth request that TwitterLoginCallback sends after a
 * successful login. It first drops the session cookies and logs the Twitter session out, then
 * shows the returned message and reloads the social state through the fragment. A payload that is
 * not a JSONObject is ignored entirely.
 */
package com.melsario.re.view.social;

import android.app.Dialog;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import app.ui.helper.DialogFactory;
import app.util.PrefKeys;
import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the backend response after the Twitter login. Clears the session cookies and the Twitter session,
 * shows the returned message and refreshes the social state.
 */
class SocialLogoutCallback implements WebServiceExecutor.ResultListener {
    /**
     * The fragment is reached through owner.owner for its activity and loadSocialState.
     */
    final TwitterLoginCallback owner;

    SocialLogoutCallback(TwitterLoginCallback outer) {
        this.owner = outer;
    }

    @Override
    public void onResult(Object payload) {
        try {
            if (payload instanceof JSONObject) {
                // Drop the web session cookies and the Twitter session
                CookieSyncManager.createInstance(owner.owner.activity);
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.removeSessionCookie();

                com.twitter.sdk.android.Twitter.getSessionManager().clearActiveSession();
                com.twitter.sdk.android.Twitter.logOut();

                final JSONObject result = (JSONObject) payload;
                final Dialog popup;
                // A statuscode above 0 shows the success title, and 0 or below shows the error
                // title. Either way the message is shown and the state reloads.
                if (result.getInt("statuscode") > 0) {
                    popup = DialogFactory.createDialogWithListener(owner.owner.activity, PrefKeys.TITLE_SUCCESS, result.getString("message"), null);
                } else {
                    popup = DialogFactory.createDialogWithListener(owner.owner.activity, PrefKeys.TITLE_ERROR, result.getString("message"), null);
                }

                popup.show();
                owner.owner.loadSocialState();
            }
        } catch (JSONException e) {
            // A missing "statuscode" or "message" skips the dialog and the reload, but the cookies
            // and session have already been cleared.
            e.printStackTrace();
        }
    }
}
