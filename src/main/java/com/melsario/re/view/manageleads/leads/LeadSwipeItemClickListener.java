/*
 * Handles a tap on a lead row's swipe menu: index 0 shows a two-option removal dialog and passes
 * the row position to RemoveLeadConfirmListener, which removes the lead on the positive choice;
 * other indexes do nothing.
 */
package com.melsario.re.view.manageleads.leads;

import app.ui.helper.DialogFactory;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.melsario.re.R;

class LeadSwipeItemClickListener implements SwipeMenuListView.OnMenuItemClickListener {

    /**
     * The LeadsFragment whose activity, strings and list the dialog uses.
     */
    final LeadsFragment owner;

    LeadSwipeItemClickListener(LeadsFragment _owner){owner=_owner;}

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        switch (index) {
            case 0:
                // remove
                DialogFactory.createDialogWithTwoOptions(owner.activity,
                        owner.getString(R.string.remove_lead),
                        owner.getString(R.string.remove_lead_confirmation_txt),
                        "Yes", "No", new RemoveLeadConfirmListener(this,position)).show();
                break;
        }
        return false;
    }
}
