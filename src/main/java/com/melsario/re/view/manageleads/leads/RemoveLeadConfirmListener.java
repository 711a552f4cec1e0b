/*
 * On the positive choice, reads the swiped row's cursor at the saved position, makes its user_id
 * the only selected id and calls removeIfOnline; timeout and negative do nothing.
 */
package com.melsario.re.view.manageleads.leads;

import android.database.Cursor;

import com.melsario.app.ui.view.custom_views.ConfirmDialog;

class RemoveLeadConfirmListener implements ConfirmDialog.DialogActionListener {

    final LeadSwipeItemClickListener owner;
    final int position;

    RemoveLeadConfirmListener(LeadSwipeItemClickListener _owner, int _position){
        owner=_owner;
        position=_position;
    }

    @Override
    public void onTimeout() {

    }

    @Override
    public void onPositive() {
        Cursor cursor = (Cursor) owner.owner.listView.getItemAtPosition(position);
        // Cleared first so only this lead is removed, not any earlier selection.
        owner.owner.selectedIds.clear();
        owner.owner.selectedIds.add(cursor.getInt(cursor.getColumnIndex("user_id")));
        owner.owner.removeIfOnline();
    }

    @Override
    public void onNegative() {

    }

}
