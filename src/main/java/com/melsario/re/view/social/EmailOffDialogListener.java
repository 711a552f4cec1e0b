package com.melsario.re.view.social;

import com.melsario.app.ui.view.custom_views.ConfirmDialog;

/**
 * Turning Email marketing off: confirm sends it, cancel reloads the switches.
 */
class EmailOffDialogListener implements ConfirmDialog.DialogActionListener {
    final SocialMarketingFragment owner;

    EmailOffDialogListener(SocialMarketingFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPositive() {
        owner.disableEmailAuth();
    }

    @Override
    public void onNegative() {
        owner.loadSocialState();
    }

    @Override
    public void onTimeout() {
    }
}
