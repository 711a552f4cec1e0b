package com.melsario.re.view.social;

import app.homeprofile.model.Notification2;
import app.util.PrefKeys;
import app.util.Preferences;
import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;
import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

/**
 * Handles the result of the Twitter login. On success it stores the Twitter social account
 * and registers it with the backend; on failure it clears the Twitter session and reloads the social state.
 */
class TwitterLoginCallback extends Callback<TwitterSession> {
    final SocialMarketingFragment owner;

    TwitterLoginCallback(SocialMarketingFragment outer) {
        this.owner = outer;
    }

    @Override
    public void success(Result<TwitterSession> result) {
        TwitterSession session = result.data;

        // Built from the current agent id and the Twitter network code. The same session values are
        // also sent to the backend below.
        final Notification2 account = new Notification2(Integer.valueOf(Preferences.getString(owner.activity, PrefKeys.PREFS_NAME, PrefKeys.AGENT_ID)), 1, Notification2.SocialNetwork.TWITTER.code,
                ((TwitterAuthToken) session.getAuthToken()).token,
                String.valueOf(session.getUserId()),
                session.getUserName(),
                0, ((TwitterAuthToken) session.getAuthToken()).secret,
                0,
                0,
                0, false, 0,
                0,1);
        try {


            // A failed upsert is only logged, and the backend request is still sent.
            owner.socialStore.upsert(account);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Once the backend answers with JSON, SocialLogoutCallback clears the cookies and the
        // Twitter session.
        SocialLogoutCallback socialLogoutCallback = new SocialLogoutCallback(this);
        WebServiceExecutor listener = new WebServiceExecutor(owner.activity,socialLogoutCallback);
        listener.send(WebServiceExecutor.RequestType.SocialAuth,null,Preferences.getString(owner.activity, app.util.PrefKeys.PREFS_NAME, app.util.PrefKeys.AGENT_ID), String.valueOf(0),String.valueOf(0),"Twitter", String.valueOf(1),((TwitterAuthToken) session.getAuthToken()).token,String.valueOf(session.getUserId()),session.getUserName(),((TwitterAuthToken) session.getAuthToken()).secret,"");



    }

    @Override
    public void failure(TwitterException exception) {
        exception.printStackTrace();
        Twitter.getSessionManager().clearActiveSession();
        Twitter.logOut();
        owner.loadSocialState();
    }
}
