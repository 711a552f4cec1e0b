/*
 * Confirm-dialog listener whose only action is on timeout, where it calls the activity's
 * submitSolarRequest. The positive and negative choices do nothing.
 */
package com.melsario.app.ui.view.navigationdrawer.profile;

import com.melsario.app.ui.view.custom_views.ConfirmDialog;

class ProfileDialogCallback implements ConfirmDialog.DialogActionListener {
    final MyProfileActivity activity;

    ProfileDialogCallback(MyProfileActivity a) {
        activity = a;
    }

    @Override
    public void onPositive() {

    }

    @Override
    public void onNegative() {

    }

    @Override
    public void onTimeout() {
        activity.submitSolarRequest();
    }
}
