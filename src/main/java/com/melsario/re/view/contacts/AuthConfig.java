package com.melsario.re.view.contacts;

import android.app.Application;

class AuthConfig extends c.e.a.a.h {
    final HotmailContactsLoader loader;

    AuthConfig(HotmailContactsLoader loader, Application context) {
        super(context);
        this.loader = loader;

    }

    @Override
    public String a() {
        return  "YOUR_MICROSOFT_CLIENT_ID";
    }

    @Override
    public String[] b() {
        // offline_access and openid are standard OpenID Connect scopes. The other two are
        // Microsoft Graph contact and user scopes.
        return new String[]{"https://graph.microsoft.com/Contacts.ReadWrite", "https://graph.microsoft.com/User.ReadWrite", "offline_access", "openid"};
    }
}
