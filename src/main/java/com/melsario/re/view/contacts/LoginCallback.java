package com.melsario.re.view.contacts;

import android.widget.Toast;

class LoginCallback implements c.e.a.b.e_2<Void> {
    final HotmailContactsLoader loader;

    LoginCallback(HotmailContactsLoader loader) {
        this.loader = loader;
    }

    @Override
    public void a(c.e.a.c.b_2 exception) {
        loader.listener.onDone();
        Toast.makeText(loader.activity, "Login Failed", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void a(Void  s) {

        // On success the listener is notified, then the request chain starts with the loader
        // receiving each page.
        loader.listener.onSignInRequired();
        c.e.a.c.g challenge = c.e.a.c.d_2.a(loader.authProvider);
        c.e.a.d.i.a_2 contactList = new c.e.a.d.i.a_2();
        contactList.a(challenge);
        contactList.a().c().b().a().a(loader);

    }
}
