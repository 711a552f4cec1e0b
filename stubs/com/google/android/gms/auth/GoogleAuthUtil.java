// Stand-in for Google Play services' GoogleAuthUtil: a local OAuth token per account and scope.
package com.google.android.gms.auth;

import android.content.Context;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class GoogleAuthUtil {

    private static final Map<String, String> tokens = new HashMap<String, String>();

    public static synchronized String getToken(Context context, String accountName, String scope)
            throws IOException, UserRecoverableAuthException, GoogleAuthException {
        if (accountName == null || accountName.isEmpty()) throw new GoogleAuthException("BadUsername");
        if (scope == null || !scope.startsWith("oauth2:")) throw new GoogleAuthException("Unknown scope: " + scope);
        String key = accountName + " " + scope;
        if (!tokens.containsKey(key)) tokens.put(key, "ya29." + UUID.randomUUID().toString().replace("-", ""));
        return tokens.get(key);
    }
}
