/*
 * Handles the reply to the company image upload. A reply of "success", compared ignoring case,
 * reloads the profile. Any other text is shown to the user as a message.
 */
package com.melsario.re.view.dashboard.navigationdrawer.profile;

import app.asynctask.UploadFileTask;

class SimpleResponseCallback implements UploadFileTask.UploadCallback {
    final REAgentProfileActivity activity;

    SimpleResponseCallback(REAgentProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String response2) {
        if (response2.equalsIgnoreCase("success")) {
            activity.fetchProfile();
        } else {
            activity.showMessage(response2);
        }
    }
}
