/*
 * Handles the reply to the profile image upload. A reply of "success" in any letter case uploads
 * the company image if it changed, or else reloads the profile. Any other reply is shown as a
 * message.
 */
package com.melsario.re.view.dashboard.navigationdrawer.profile;

import app.asynctask.UploadFileTask;

class ProfileResponseCallback implements UploadFileTask.UploadCallback {
    final REAgentProfileActivity activity;

    ProfileResponseCallback(REAgentProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String response2) {
        if (response2.equalsIgnoreCase("success")) {
            if (activity.companyImageChanged)
                activity.uploadCompanyImage();
            else
                activity.fetchProfile();
        } else {
            activity.showMessage(response2);
        }
    }
}
