/*
 * Relays Hotmail loader events to the owner's importing dialog. onSignInRequired shows it, while
 * onDone, onError and onContactsLoaded hide it. With contacts, the import view opens with source
 * value 1. With none, a "no contact found" dialog opens whose OK option reports to
 * owner.dialogListener.
 */
package com.melsario.re.view.contacts;

import java.util.ArrayList;

import app.homeprofile.model.Contact;

import app.ui.helper.DialogFactory;

import com.melsario.re.R;

class HotmailResultHandler implements HotmailContactsLoader.HotmailContactsListener {
    final ContactImporter owner;

    HotmailResultHandler(ContactImporter owner) {
        this.owner = owner;
    }

    @Override
    public void onDone() {
        owner.hideImportingDialog();
    }

    @Override
    public void onContactsLoaded(ArrayList<Contact> contacts) {
        owner.hideImportingDialog();
        if (contacts.size() > 0) {
            owner.showImportedContacts(contacts, 1);
        } else {
            DialogFactory.createDialogWithOption(owner.activity,
                    owner.activity.getString(R.string.no_contact_found),
                    owner.activity.getString(R.string.no_hotmail_contact),
                    "OK", owner.dialogListener).show();
        }
    }

    @Override
    public void onSignInRequired() {
        owner.showImportingDialog();
    }

    @Override
    public void onError() {
        owner.hideImportingDialog();
    }
}
