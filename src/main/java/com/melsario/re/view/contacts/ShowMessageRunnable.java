package com.melsario.re.view.contacts;

/**
 * Defers owner.fetchGoogleContacts(text) to whatever thread or handler runs this runnable.
 */
class ShowMessageRunnable implements Runnable {
    final ContactImporter owner;
    final String text;

    ShowMessageRunnable(ContactImporter owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public void run() {
        owner.fetchGoogleContacts(text);
    }
}
