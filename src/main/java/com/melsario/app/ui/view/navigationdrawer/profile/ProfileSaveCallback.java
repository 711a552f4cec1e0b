/*
 * Handles the result of saving the profile form and picks the next validation step. An empty
 * string means success. If the phone number is unchanged, the address is validated next, and
 * otherwise the phone is validated first. A null or non-empty message is shown as a save error,
 * and the loading dialog is closed.
 */
package com.melsario.app.ui.view.navigationdrawer.profile;

import app.callback.Callback2;
import app.ui.helper.DialogFactory;
import app.util.PrefKeys;

class ProfileSaveCallback implements Callback2 {
    final MyProfileActivity activity;
    final String[] values;

    ProfileSaveCallback(MyProfileActivity a, String[] v) {
        activity = a;
        values = v;
    }

    @Override
    public void onResult(Object result) {
        if (result == null || ((String) result).length() != 0) {
            DialogFactory.showOkDialog(activity, PrefKeys.SAVE_ERROR_TITLE, (String) result);
            try {
                // Any exception thrown by dismiss is ignored, so the error dialog is still the
                // only feedback.
                activity.loadingDialog.dismiss();
            } catch (Exception e) {
            }
        } else {
            // A null profile also takes the phone-validation path, as does a phone that differs
            // from the stored one.
            if (activity.profile != null && activity.profile.getPhone().equals(activity.phoneField.getText().toString())) {
                new ProfileActions(false,
                        activity.cameFromOtherScreen,
                        activity).validateAddress(activity, values);
            } else {
                new ProfileActions(false,
                        activity.cameFromOtherScreen,
                        activity).validatePhone(activity, values);
            }
        }
    }

    @Override
    public void onComplete() {

    }
}
