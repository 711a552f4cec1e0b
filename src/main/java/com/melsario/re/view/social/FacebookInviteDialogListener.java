/*
 * Handles the confirm dialog for a Facebook invite: confirm posts the invite, and decline turns
 * the Facebook switch back on.
 */
package com.melsario.re.view.social;

import com.melsario.app.ui.view.custom_views.ConfirmDialog;

class FacebookInviteDialogListener implements ConfirmDialog.DialogActionListener
{
    final SocialFragment fragment;
    
    FacebookInviteDialogListener(final SocialFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTimeout() {
    }

    @Override
    public void onPositive() {
        this.fragment.postFacebookInvite();
    }

    @Override
    public void onNegative() {
        // Detaching the listeners first keeps setChecked from firing the fragment's own switch
        // handler.
        this.fragment.detachSwitchListeners();
        this.fragment.facebookSwitch.setChecked(true);
        this.fragment.attachSwitchListeners();
    }
}
