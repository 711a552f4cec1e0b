/*
 * Reacts to the profile screen's confirm dialog. A positive answer uploads the profile image, or
 * the company image when only that changed. A negative answer closes the activity.
 */
package com.melsario.re.view.dashboard.navigationdrawer.profile;

import com.melsario.app.ui.view.custom_views.ConfirmDialog;

class ActionDialogListener implements ConfirmDialog.DialogActionListener {
    final REAgentProfileActivity activity;

    ActionDialogListener(REAgentProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeout() {

    }

    @Override
    public void onPositive() {
        if (activity.profileImageChanged) {
            activity.uploadProfileImage();
        } else if (activity.companyImageChanged) {
            activity.uploadCompanyImage();
        }
    }

    @Override
    public void onNegative() {
        activity.finish();
    }
}
