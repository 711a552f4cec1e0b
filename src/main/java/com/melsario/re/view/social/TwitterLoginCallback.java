package com.melsario.re.view.social;

import app.homeprofile.model.Notification2;
import app.util.PrefKeys;
import app.util.Preferences;
import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;

/**
 * Handles the result of the Twitter login. On success it stores the Twitter social account
 * and registers it with the backend; on failure it clears the Twitter session and reloads the social state.
 */
class TwitterLoginCallback extends c.g.a.a.a.c_2<c.g.a.a.a.B> {
    final SocialMarketingFragment owner;

    TwitterLoginCallback(SocialMarketingFragment outer) {
        this.owner = outer;
    }

    @Override
    public void a(c.g.a.a.a.n<c.g.a.a.a.B> result) {
        c.g.a.a.a.B session = result.a;

        // Built from the current user id and the Twitter network code. The same session values are
        // also sent to the backend below.
        final Notification2 account = new Notification2(Integer.valueOf(Preferences.getString(owner.activity, PrefKeys.PREFS_NAME, PrefKeys.USER_ID)), 1, Notification2.SocialNetwork.TWITTER.code,
                ((c.g.a.a.a.w) session.a()).b,
                String.valueOf(session.c()),
                session.d(),
                0, ((c.g.a.a.a.w) session.a()).c,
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
        listener.send(WebServiceExecutor.RequestType.SocialAuth,null,Preferences.getString(owner.activity, app.util.PrefKeys.PREFS_NAME, app.util.PrefKeys.USER_ID), String.valueOf(0),String.valueOf(0),"Twitter", String.valueOf(1),((c.g.a.a.a.w) session.a()).b,String.valueOf(session.c()),session.d(),((c.g.a.a.a.w) session.a()).c,"");



    }

    @Override
    public void a(c.g.a.a.a.y exception) {
        exception.printStackTrace();
        c.g.a.a.a_2.n().a();
        c.g.a.a.a_2.o();
        owner.loadSocialState();
    }
}
