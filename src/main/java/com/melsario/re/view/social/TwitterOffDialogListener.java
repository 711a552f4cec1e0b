package com.melsario.re.view.social;

import com.melsario.app.ui.view.custom_views.ConfirmDialog;

/**
 * Turning Twitter marketing off: confirm sends it, cancel reloads the switches.
 */
class TwitterOffDialogListener implements ConfirmDialog.DialogActionListener {
    final SocialMarketingFragment owner;

    TwitterOffDialogListener(SocialMarketingFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPositive() {
        owner.submitTwitterAuth();
    }

    @Override
    public void onNegative() {
        owner.loadSocialState();
    }

    @Override
    public void onTimeout() {
    }
}
