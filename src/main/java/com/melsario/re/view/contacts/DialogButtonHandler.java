package com.melsario.re.view.contacts;

import app.util.PrefKeys;
import app.util.Preferences;

import com.melsario.app.ui.view.custom_views.ConfirmDialog;

/**
 * Button listener for a confirm dialog. Only the positive button acts: it starts social sign-in,
 * but only while the IMPORT_DONE preference is true. Timeout and negative do nothing.
 */
class DialogButtonHandler implements ConfirmDialog.DialogActionListener {
    final ContactImporter owner;

    DialogButtonHandler(ContactImporter owner) {
        this.owner = owner;
    }

    @Override
    public void onTimeout() {

    }

    @Override
    public void onPositive() {
        if (Preferences.getBoolean(owner.activity, PrefKeys.PREF_FILE, PrefKeys.IMPORT_DONE)) {
            owner.requestSocialAuth();
        }
    }

    @Override
    public void onNegative() {

    }
}
