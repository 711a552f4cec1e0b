/*
 * Receives phone address-book contacts. It opens the imported list in the fragment, or for an
 * empty result shows a no-contacts dialog.
 */
package com.melsario.re.view.contacts;

import app.payments.PhoneContactsTask;
import app.ui.helper.DialogFactory;
import app.homeprofile.model.Contact;

import com.melsario.app.ui.view.custom_views.ConfirmDialog;
import com.melsario.re.R;

import java.util.ArrayList;

class PhoneContactsCallback implements PhoneContactsTask.PhoneContactsListener {
    final ImportContactsFragment f;

    PhoneContactsCallback(ImportContactsFragment fragment) {
        this.f = fragment;
    }

    @Override
    public void onContactsLoaded(ArrayList<Contact> contacts) {
        // The list must not be null; an empty one leads to a dialog whose single OK option goes to
        // the fragment's dialogListener.
        if (contacts.size() > 0) {
            this.f.openImportedList(contacts);
        } else {
            ConfirmDialog d = DialogFactory.createDialogWithOption(this.f.activity,
                    this.f.getString(R.string.no_contact_found), this.f.getString(R.string.no_phone_contact), "OK", this.f.dialogListener);
            d.show();
        }
    }
}
