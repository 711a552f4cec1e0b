/*
 * Upload callback for the registration activity: a "success" response, in any letter case, moves
 * on to the logo upload, and any other response text is shown in an error dialog.
 */
package com.melsario.re.view.loginandonboarding.registration;

import app.asynctask.UploadFileTask;
import app.ui.helper.DialogFactory;
import app.util.PrefKeys;

class AuthResultListener implements UploadFileTask.UploadCallback {
    final AgentRegistrationActivity activity;

    AuthResultListener(AgentRegistrationActivity act) {
        this.activity = act;
    }

    @Override
    public void onResult(String response) {
        if (response.equalsIgnoreCase("success")) {
            activity.uploadLogo();
        } else {
            DialogFactory.showOkDialog(activity, PrefKeys.TITLE_ERROR, response);
        }
    }
}
