/*
 * Supplies the Microsoft account sign-in adapter with the app's client id and the permission
 * scopes it asks for. It also keeps a reference to the Hotmail loader that created it.
 */
package com.melsario.re.view.contacts;

import android.app.Application;

import com.microsoft.graph.authentication.MSAAuthAndroidAdapter;

class AuthConfig extends MSAAuthAndroidAdapter {
    final HotmailContactsLoader loader;

    AuthConfig(HotmailContactsLoader loader, Application context) {
        super(context);
        this.loader = loader;

    }

    @Override
    public String getClientId() {
        return  "YOUR_MICROSOFT_CLIENT_ID";
    }

    @Override
    public String[] getScopes() {
        // Asks for read/write access to the user's contacts and profile, offline_access for a
        // refresh token, and openid for sign-in.
        return new String[]{"https://graph.microsoft.com/Contacts.ReadWrite", "https://graph.microsoft.com/User.ReadWrite", "offline_access", "openid"};
    }
}
