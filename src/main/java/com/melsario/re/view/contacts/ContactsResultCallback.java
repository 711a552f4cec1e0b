/*
 * Receives loaded Gmail contacts for the import fragment. A non-empty list is passed to
 * openContactList with 0, while an empty one shows a no-contact dialog wired to the fragment's
 * dialog listener.
 */
package com.melsario.re.view.contacts;

import app.ui.helper.DialogFactory;
import app.homeprofile.model.Contact;

import com.melsario.re.R;

import java.util.ArrayList;

class ContactsResultCallback
  implements GmailContactsTask.ContactsCallback {
  final ImportContactsFragment fragment;
  
  ContactsResultCallback(ImportContactsFragment fragment) {
    this.fragment = fragment;
  }
  
  public void onContactsLoaded(ArrayList<Contact> contacts) {
    if (contacts.size() > 0) {
      this.fragment.openContactList(contacts, 0);
    } else {
      DialogFactory.createDialogWithOption(this.fragment.activity, this.fragment.getString(R.string.no_contact_found), this.fragment.getString(R.string.no_gmail_contact), "OK", this.fragment.dialogListener).show();
    }
  }
}
