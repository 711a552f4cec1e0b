/*
 * Routes a confirm dialog's answers back to the social fragment: confirm starts a Facebook account
 * connection, decline reloads social settings, and a timeout does nothing.
 */
package com.melsario.re.view.social;

import com.melsario.app.ui.view.custom_views.ConfirmDialog;

class ConnectFacebookDialogListener implements ConfirmDialog.DialogActionListener
{
    final SocialFragment fragment;
    
    ConnectFacebookDialogListener(final SocialFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTimeout() {
    }

    @Override
    public void onPositive() {
        // Stored on the fragment before the connect call, so the value is already set while that
        // call runs.
        this.fragment.pendingInviteType = 3;
        this.fragment.connectFacebookAccount();
    }

    @Override
    public void onNegative() {
        this.fragment.fetchSocialSettings();
    }
}
