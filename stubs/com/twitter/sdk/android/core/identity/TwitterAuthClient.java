// Stand-in for Twitter Kit's TwitterAuthClient: authorizing signs in a local account (setting twitter.user.name) with a new token.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterSession;

import java.util.UUID;

public class TwitterAuthClient {

    public void authorize(Activity activity, final Callback<TwitterSession> callback) {
        String userName = System.getProperty("twitter.user.name", "testuser");
        TwitterSession session = Twitter.getSessionManager().getActiveSession();
        if (session == null || !session.getUserName().equals(userName)) {
            session = new TwitterSession(new TwitterAuthToken(UUID.randomUUID().toString().replace("-", ""),
                    UUID.randomUUID().toString().replace("-", "")), userName.hashCode() & 0x7fffffffL, userName);
            Twitter.getSessionManager().setActiveSession(session);
        }
        final Result<TwitterSession> result = new Result<TwitterSession>(session);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.success(result);
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
