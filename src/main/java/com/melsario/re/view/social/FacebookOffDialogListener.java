package com.melsario.re.view.social;

import com.melsario.app.ui.view.custom_views.ConfirmDialog;

/**
 * Turning Facebook marketing off: confirm sends it, cancel reloads the switches.
 */
class FacebookOffDialogListener implements ConfirmDialog.DialogActionListener {
    final SocialMarketingFragment owner;

    FacebookOffDialogListener(SocialMarketingFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPositive() {
        owner.submitFacebookAuth();
    }

    @Override
    public void onNegative() {
        owner.loadSocialState();
    }

    @Override
    public void onTimeout() {
    }
}
