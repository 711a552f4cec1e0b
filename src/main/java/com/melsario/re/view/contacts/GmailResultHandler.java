/*
 * Handles Gmail import results. A non-empty list goes to the owner's import view with source value
 * 0. An empty list opens a "no contact found" dialog whose single OK option reports to
 * owner.dialogListener.
 */
package com.melsario.re.view.contacts;

import java.util.ArrayList;

import app.homeprofile.model.Contact;

import app.ui.helper.DialogFactory;

import com.melsario.re.R;

class GmailResultHandler implements GmailContactsTask.ContactsCallback {
    final ContactImporter owner;

    GmailResultHandler(ContactImporter owner) {
        this.owner = owner;
    }

    @Override
    public void onContactsLoaded(ArrayList<Contact> contacts) {
        if (contacts.size() > 0) {
            owner.showImportedContacts(contacts, 0);
        } else {
            DialogFactory.createDialogWithOption(owner.activity,
                    owner.activity.getString(R.string.no_contact_found),
                    owner.activity.getString(R.string.no_gmail_contact),
                    "OK", owner.dialogListener).show();
        }
    }
}
