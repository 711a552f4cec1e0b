/*
 * Forwards a confirm dialog's answers to the social fragment: confirm continues the email invite
 * flow, decline reloads social settings, and a timeout is ignored.
 */
package com.melsario.re.view.social;

import com.melsario.app.ui.view.custom_views.ConfirmDialog;

class ContinueEmailInviteDialogListener implements ConfirmDialog.DialogActionListener
{
    final SocialFragment fragment;
    
    ContinueEmailInviteDialogListener(final SocialFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTimeout() {
    }

    @Override
    public void onPositive() {
        this.fragment.continueEmailInvite();
    }

    @Override
    public void onNegative() {
        this.fragment.fetchSocialSettings();
    }
}
