package com.melsario.re.view.social;

import com.melsario.app.ui.view.custom_views.ConfirmDialog;

/**
 * Confirmation listener: on confirm it sets the pending network and starts the login, on cancel it reloads the social state.
 */
class TwitterOnDialogListener implements ConfirmDialog.DialogActionListener {
    final SocialMarketingFragment owner;

    TwitterOnDialogListener(SocialMarketingFragment outer) {
        this.owner = outer;
    }

    @Override
    public void onPositive() {
        // pendingNetwork is assigned before the login starts. This listener sets 1 and
        // EmailOnDialogListener sets 2.
        owner.pendingNetwork = 1;
        owner.startTwitterLogin();
    }

    @Override
    public void onNegative() {
        owner.loadSocialState();
    }

    /**
     * A timeout does nothing, so pendingNetwork and the switches stay unchanged.
     */
    @Override
    public void onTimeout() {
    }
}
