/*
 * Turns a position from SmartHomeOptionDialog into a LeadDetailFragment action, reaching the
 * fragment through ChoicesCallback's owner.
 */
package com.melsario.re.view.manageleads.leads;

import android.widget.Toast;

import app.listeners.PositionListener;

class DialogOptionListener implements PositionListener {
    final ChoicesCallback owner;

    DialogOptionListener(ChoicesCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onPositionChanged(int position) {
        // -1 means nothing is selected, 0 opens the appliance manager, and every other position
        // (1, 2 and so on) requests the smart home report.
        if (position == -1) {
            Toast.makeText(owner.owner.activity, "Please select an option.", Toast.LENGTH_SHORT).show();
        } else if (position == 0) {
            owner.owner.openSmartApplianceManager();
        } else {
            owner.owner.requestSmartHomeReport();
        }
    }

    /**
     * Selection events are ignored; only position changes trigger an action.
     */
    @Override
    public void onPositionSelected(int position) {
    }
}
