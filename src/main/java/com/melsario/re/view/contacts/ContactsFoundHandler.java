/*
 * Receives the contacts list from the Yahoo auth dialog. A non-empty list goes to the owner's
 * import view with source value 2; an empty one only shows a short toast.
 */
package com.melsario.re.view.contacts;

import android.widget.Toast;

import java.util.ArrayList;

import app.homeprofile.model.Contact;

class ContactsFoundHandler implements YahooAuthDialogFragment.ContactsListener {
    final ContactImporter owner;

    ContactsFoundHandler(ContactImporter owner) {
        this.owner = owner;
    }

    @Override
    public void onContactsLoaded(ArrayList<Contact> contacts) {
        if (contacts.size() > 0) {
            owner.showImportedContacts(contacts, 2);
        } else {
            Toast.makeText(owner.activity, "No contacts found", Toast.LENGTH_SHORT).show();
        }
    }
}
