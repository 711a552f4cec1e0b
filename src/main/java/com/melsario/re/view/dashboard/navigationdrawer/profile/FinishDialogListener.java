/*
 * Closes the profile activity held by the owning load callback once the success dialog times out.
 * Positive and negative answers do nothing.
 */
package com.melsario.re.view.dashboard.navigationdrawer.profile;

import com.melsario.app.ui.view.custom_views.ConfirmDialog;

class FinishDialogListener implements ConfirmDialog.DialogActionListener {
    final ProfileLoadCallback owner;

    FinishDialogListener(ProfileLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onPositive() {}

    @Override
    public void onNegative() {}

    @Override
    public void onTimeout() {
        owner.activity.finish();
    }
}
