// Stand-in for the Facebook SDK's FacebookSdk: the application context, taken as the real SDK's init provider does.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    public static Context getApplicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new FacebookException("The SDK has not been initialized: " + e);
        }
    }
}
