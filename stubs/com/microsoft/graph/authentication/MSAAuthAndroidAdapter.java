// Stand-in for the Microsoft account sign-in adapter (MSAAuthAndroidAdapter): login signs in a local account with a new token.
package com.microsoft.graph.authentication;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.microsoft.graph.concurrency.ICallback;
import com.microsoft.graph.core.ClientException;

import java.util.UUID;

public abstract class MSAAuthAndroidAdapter {

    private static String accessToken;

    public MSAAuthAndroidAdapter(Application application) {
    }

    public abstract String getClientId();

    public abstract String[] getScopes();

    public void login(Activity activity, ICallback<Void> callback) {
        boolean scoped = getScopes() != null && getScopes().length > 0;
        if (scoped && getClientId() != null && !getClientId().isEmpty()) {
            accessToken = UUID.randomUUID().toString();
            post(callback, null);
        } else {
            post(callback, new ClientException("A client id and scopes are needed to sign in", null));
        }
    }

    public void logout(ICallback<Void> callback) {
        accessToken = null;
        post(callback, null);
    }

    /** The signed-in account's token, or null when signed out. */
    public String getAccessToken() {
        return accessToken;
    }

    private static void post(final ICallback<Void> callback, final ClientException error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error != null) callback.failure(error);
                else callback.success(null);
            }
        });
    }
}
