/*
 * Dialog callback that finishes the ZipCodesActivity held by its FreeTrialResponseHandler when the
 * positive button is pressed; negative and timeout do nothing.
 */
package com.melsario.re.view.loginandonboarding.registration;

import com.melsario.app.ui.view.custom_views.ConfirmDialog;

class DialogCloseListener implements ConfirmDialog.DialogActionListener {
    final FreeTrialResponseHandler owner;

    DialogCloseListener(FreeTrialResponseHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onPositive() {
        owner.activity.finish();
    }

    @Override
    public void onNegative() {

    }

    @Override
    public void onTimeout() {

    }
}
