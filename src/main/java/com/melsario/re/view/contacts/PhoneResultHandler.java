/*
 * Receives contacts read from the phone. A non-empty list is handed to the owner for filtering
 * down to invitable contacts instead of going straight to the import view. An empty list shows a
 * "no contact found" dialog for phone contacts.
 */
package com.melsario.re.view.contacts;

import java.util.ArrayList;

import app.homeprofile.model.Contact;

import app.payments.PhoneContactsTask;

import app.ui.helper.DialogFactory;

import com.melsario.re.R;

class PhoneResultHandler implements PhoneContactsTask.PhoneContactsListener {
    final ContactImporter owner;

    PhoneResultHandler(ContactImporter owner) {
        this.owner = owner;
    }

    @Override
    public void onContactsLoaded(ArrayList<Contact> contacts) {
        if (contacts.size() > 0) {
            // Phone contacts go through filterInvitableContacts rather than straight to
            // showImportedContacts. An empty list shows the no-contacts dialog with
            // owner.dialogListener.
            owner.filterInvitableContacts(contacts);
        } else {
            DialogFactory.createDialogWithOption(owner.activity,
                    owner.activity.getString(R.string.no_contact_found),
                    owner.activity.getString(R.string.no_phone_contact),
                    "OK", owner.dialogListener).show();
        }
    }
}
