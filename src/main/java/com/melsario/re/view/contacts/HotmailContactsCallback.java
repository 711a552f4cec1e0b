/*
 * Routes Hotmail loader events to the import fragment. Progress is shown when sign-in is required
 * and hidden on completion, error or load. A non-empty result opens the contact list with source
 * tag 1, and an empty one shows a no-contacts dialog.
 */
package com.melsario.re.view.contacts;

import app.ui.helper.DialogFactory;
import app.homeprofile.model.Contact;

import com.melsario.app.ui.view.custom_views.ConfirmDialog;
import com.melsario.re.R;

import java.util.ArrayList;

class HotmailContactsCallback implements HotmailContactsLoader.HotmailContactsListener {
    final ImportContactsFragment f;

    HotmailContactsCallback(ImportContactsFragment fragment) {
        this.f = fragment;
    }

    @Override
    public void onDone() {
        this.f.hideImportProgress();
    }

    @Override
    public void onContactsLoaded(ArrayList<Contact> contacts) {
        this.f.hideImportProgress();
        if (contacts.size() > 0) {
            this.f.openContactList(contacts, 1);
        } else {
            // The only option is OK, and the press goes to the fragment's shared dialogListener.
            ConfirmDialog d = DialogFactory.createDialogWithOption(this.f.activity,
                    this.f.getString(R.string.no_contact_found),
                    this.f.getString(R.string.no_hotmail_contact), "OK", this.f.dialogListener);
            d.show();
        }
    }

    @Override
    public void onSignInRequired() {
        this.f.showImportProgress();
    }

    @Override
    public void onError() {

        this.f.hideImportProgress();
    }
}
