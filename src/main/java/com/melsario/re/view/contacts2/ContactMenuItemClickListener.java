/*
 * Handles a tap on a row's swipe action by asking for confirmation, with exclude or activate
 * wording chosen by the fragment's excluded flag; Yes passes the row position to
 * ContactSelectionCallback.
 */
package com.melsario.re.view.contacts2;

import app.ui.helper.DialogFactory;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.melsario.re.R;

class ContactMenuItemClickListener implements SwipeMenuListView.OnMenuItemClickListener {
    final ContactListFragment fragment;
    ContactMenuItemClickListener(ContactListFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        // Index 0 matches the single item that ContactMenuCreator adds.
        switch (index) {
            case 0:
                DialogFactory
                        .createDialogWithTwoOptions(
                                fragment.activity,
                                (fragment.excluded) ?
                                        fragment.getString(R.string.activate_contacts) :
                                        fragment.getString(R.string.exclude_contacts),
                                (fragment.excluded) ?
                                        fragment.getString(R.string.activate_contact_confirmation_txt) :
                                        fragment.getString(R.string.exclude_contact_confirmation_txt),
                                "Yes", "No",
                                new ContactSelectionCallback(this,position))
                        .show();
            default:
                break;
        }
        // Returning false lets SwipeMenuListView close the open menu, while the confirmation
        // dialog handles the rest.
        return false;
    }
}
