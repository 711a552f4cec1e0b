// Stand-in for the Facebook SDK's LoginManager: a login completes for the local test user with the permissions asked for.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.GraphRequest;

import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class LoginManager {

    private static LoginManager instance;
    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        if (instance == null) instance = new LoginManager();
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        logIn(permissions);
    }

    public void logInWithPublishPermissions(Activity activity, Collection<String> permissions) {
        logIn(permissions);
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    private void logIn(Collection<String> permissions) {
        AccessToken previous = AccessToken.getCurrentAccessToken();
        Set<String> granted = new HashSet<String>(permissions);
        Set<String> all = new HashSet<String>(granted);
        if (previous != null) all.addAll(previous.getPermissions());
        // a year, as a long-lived user token
        AccessToken token = new AccessToken(UUID.randomUUID().toString().replace("-", ""), null,
                GraphRequest.TEST_USER_ID, all, null, AccessTokenSource.TEST_USER,
                new Date(System.currentTimeMillis() + 365L * 24 * 3600 * 1000), new Date(), null);
        AccessToken.setCurrentAccessToken(token);
        final LoginResult result = new LoginResult(granted);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onSuccess(result);
            }
        });
    }
}
