/*
 * Each run builds a new GmailContactsTask for the stored token, because an AsyncTask executes only
 * once. The task shares the owner's importing dialog, and results go to owner.authTokenListener.
 */
package com.melsario.re.view.contacts;

class FetchGmailRunnable implements Runnable {
    final ContactImporter owner;
    final String accessToken;

    FetchGmailRunnable(ContactImporter owner, String accessToken) {
        this.owner = owner;
        this.accessToken = accessToken;
    }

    @Override
    public void run() {
        GmailContactsTask gmailContactTask = new GmailContactsTask(owner.activity, owner.importingDialog, owner.authTokenListener);
        gmailContactTask.execute(accessToken);
    }
}
