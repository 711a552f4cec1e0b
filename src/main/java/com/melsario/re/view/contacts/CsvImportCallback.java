/*
 * Handles the CSV parser's result. The importing dialog is hidden first on both paths. A non-empty
 * list goes to the owner's import view with source value 4; an empty one shows an error dialog
 * saying the file could not be parsed.
 */
package com.melsario.re.view.contacts;

import java.util.ArrayList;

import app.homeprofile.model.Contact;

import app.ui.helper.DialogFactory;

import app.util.PrefKeys;
import app.core.features.shared.importer.ContactCsvImporter;

class CsvImportCallback implements ContactCsvImporter.ImportCallback {
    final ContactImporter owner;

    CsvImportCallback(ContactImporter owner) {
        this.owner = owner;
    }

    @Override
    public void onContactsParsed(ArrayList<Contact> contacts) {
        owner.hideImportingDialog();
        if (contacts.size() > 0) {
            owner.showImportedContacts(contacts, 4);
        } else {
            DialogFactory.showOkDialog(owner.activity, PrefKeys.ERROR_TITLE, "Cannot parse provided csv file.");
        }
    }
}
