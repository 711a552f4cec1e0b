/*
 * Confirm-dialog listener that acts only on timeout. There it resets the stored profile state to 0
 * and closes the activity. The positive and negative choices do nothing.
 */
package com.melsario.app.ui.view.navigationdrawer.profile;

import app.util.Preferences;
import app.util.PrefKeys;
import com.melsario.app.ui.view.custom_views.ConfirmDialog;

class ExitDialogCallback implements ConfirmDialog.DialogActionListener {
    final MyProfileActivity activity;

    ExitDialogCallback(MyProfileActivity a) {
        activity = a;
    }

    @Override
    public void onPositive() {

    }

    @Override
    public void onNegative() {

    }

    @Override
    public void onTimeout() {
        Preferences.putInt(activity,
                PrefKeys.PREFS_NAME,
                PrefKeys.PROFILE_STATE,
                0);
        activity.finish();
    }
}
