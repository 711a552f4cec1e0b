/*
 * Orders contacts by the first character of their full name only, as the difference of the two
 * char codes, so sorting is case-sensitive and ignores everything after that character.
 */
package com.melsario.re.view.contacts;

import app.homeprofile.model.Contact;

import java.util.Comparator;

class ContactInitialComparator implements Comparator<Contact> {
    final ImportedContactListActivity activity;

    ContactInitialComparator(ImportedContactListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Contact lhs, Contact rhs) {
        char firstLet;
        char secondLet;

        String firstName = lhs.getFullName();
        firstLet = (firstName != null && firstName.length() > 0) ?
                firstName.charAt(0) : (char)0;

        String secondName = rhs.getFullName();
        secondLet = (secondName != null && secondName.length() > 0) ?
                secondName.charAt(0) : (char)0;

        // A null or empty name counts as char 0, so it sorts before any name. For example, "Anna"
        // against "Bob" gives 65 - 66 = -1, while "anna" (97) sorts after "Zed" (90).
        return firstLet - secondLet;
    }
}
