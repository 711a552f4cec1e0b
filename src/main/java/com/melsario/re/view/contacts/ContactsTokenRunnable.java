/*
 * Runs a GmailContactsTask on the given OAuth token, using the fragment's activity, import dialog
 * and import listener; requestAuthToken posts it to the UI thread.
 */
package com.melsario.re.view.contacts;

class ContactsTokenRunnable implements Runnable {
    final ImportContactsFragment fragment;
    final String token;

    ContactsTokenRunnable(ImportContactsFragment fragment, String token) {
        this.fragment = fragment;
        this.token = token;
    }

    @Override
    public void run() {
        GmailContactsTask task = new GmailContactsTask(
                fragment.activity, fragment.importDialog, fragment.importListener);
        task.execute(token);
    }
}
