package com.melsario.re.view.social;

import com.melsario.app.ui.view.custom_views.ConfirmDialog;

/**
 * Confirmation listener: on confirm it sets the pending network and proceeds, on cancel it reloads the social state.
 */
class EmailOnDialogListener implements ConfirmDialog.DialogActionListener {
    final SocialMarketingFragment owner;

    EmailOnDialogListener(SocialMarketingFragment outer) {
        this.owner = outer;
    }

    @Override
    public void onPositive() {
        // This listener sets 2 and TwitterOnDialogListener sets 1. It is assigned before
        // proceedAfterPending runs.
        owner.pendingNetwork = 2;
        owner.proceedAfterPending();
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
