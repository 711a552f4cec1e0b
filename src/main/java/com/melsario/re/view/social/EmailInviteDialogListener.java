/*
 * Handles the confirm dialog for an email invite: confirm posts the invite, and decline turns the
 * email switch back on.
 */
package com.melsario.re.view.social;

import com.melsario.app.ui.view.custom_views.ConfirmDialog;

class EmailInviteDialogListener implements ConfirmDialog.DialogActionListener
{
    final SocialFragment fragment;
    
    EmailInviteDialogListener(final SocialFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTimeout() {
    }

    @Override
    public void onPositive() {
        this.fragment.postEmailInvite();
    }

    @Override
    public void onNegative() {
        // Switch listeners are detached around setChecked so the fragment does not treat this
        // change as a user toggle.
        this.fragment.detachSwitchListeners();
        this.fragment.emailSwitch.setChecked(true);
        this.fragment.attachSwitchListeners();
    }
}
