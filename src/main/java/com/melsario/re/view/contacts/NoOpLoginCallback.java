package com.melsario.re.view.contacts;

/**
 * Ignores both outcomes. It is used by acquireToken, where the result is not read.
 */
class NoOpLoginCallback implements c.e.a.b.e_2<Void> {
    final HotmailContactsLoader loader;

    NoOpLoginCallback(HotmailContactsLoader loader) {
        this.loader = loader;
    }

    @Override
    public void a(c.e.a.c.b_2 exception) {
        //Not Needed
    }

    @Override
    public void a(Void  s) {
        // Not needed
    }
}
