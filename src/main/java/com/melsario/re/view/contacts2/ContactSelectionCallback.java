/*
 * On Yes, reads the contact id and email of the swiped row and makes them the fragment's only
 * selection, then starts the network request; No and timeout do nothing.
 */
package com.melsario.re.view.contacts2;

import android.database.Cursor;

import com.melsario.app.ui.view.custom_views.ConfirmDialog;

class ContactSelectionCallback implements ConfirmDialog.DialogActionListener{
    /**
     * Holds the menu listener, so fragment.fragment reaches the ContactListFragment.
     */
    final ContactMenuItemClickListener fragment;
    final int position;
    ContactSelectionCallback(ContactMenuItemClickListener fragment,int position){
        this.fragment=fragment;
        this.position=position;
    }

    @Override
    public void onPositive() {
        Cursor cursor = (Cursor) fragment.fragment.listView.getItemAtPosition(position);
        String userId = cursor.getString(cursor.getColumnIndex("contactId"));
        String email = cursor.getString(cursor.getColumnIndex("email"));

        // Clearing first keeps exactly one id and one email, so the request and the later database
        // update cover only this row.
        fragment.fragment.selectedIds.clear();
        fragment.fragment.selectedIds.add(userId);

        fragment.fragment.selectedEmails.clear();
        fragment.fragment.selectedEmails.add(email);

        fragment.fragment.removeWithNetworkCheck();
    }

    @Override
    public void onNegative() {}

    @Override public void onTimeout() {}
}
