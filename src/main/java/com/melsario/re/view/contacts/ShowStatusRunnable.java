/*
 * Holds an owner and a text captured at construction. Each run passes that same text unchanged to
 * owner.fetchGoogleContacts, so it can run more than once.
 */
package com.melsario.re.view.contacts;

/**
 * Behaves the same as ShowMessageRunnable: calls owner.fetchGoogleContacts(text).
 */
class ShowStatusRunnable implements Runnable {
    final ContactImporter owner;
    final String text;

    ShowStatusRunnable(ContactImporter owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public void run() {
        owner.fetchGoogleContacts(text);
    }
}
