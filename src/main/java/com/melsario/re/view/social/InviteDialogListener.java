package com.melsario.re.view.social;

import app.listeners.PositionListener;

/**
 * Setup dialog (SocialInviteDialog) of SocialMarketingFragment: Continue goes on with Twitter
 * (type 1) or Email (type 2); Cancel reloads the switches.
 */
class InviteDialogListener implements PositionListener {
    final SocialMarketingFragment owner;

    InviteDialogListener(SocialMarketingFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPositionSelected(int type) {
        owner.loadSocialState();
    }

    @Override
    public void onPositionChanged(int type) {
        if (type == 1) {
            owner.startTwitterLogin();
        } else if (type == 2) {
            owner.proceedAfterPending();
        }
    }
}
