/*
 * Chains the save steps after a profile update. A LeadDetails result starts the profile image
 * upload, else the company image upload, else a profile reload, so changed images are sent before
 * the final fetch. Any other result shows an error dialog.
 */
package com.melsario.re.view.dashboard.navigationdrawer.profile;

import app.homeprofile.model.LeadDetails;
import app.ui.helper.DialogFactory;

import app.util.PrefKeys;

import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;

class ProfileUpdateCallback implements WebServiceExecutor.ResultListener {
    final REAgentProfileActivity activity;

    ProfileUpdateCallback(REAgentProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object response2) {
        if (response2 instanceof LeadDetails) {
            if (activity.profileImageChanged)
                activity.uploadProfileImage();
            else if (activity.companyImageChanged)
                activity.uploadCompanyImage();
            else
                activity.fetchProfile();
        } else {
            DialogFactory.showOkDialog(activity, PrefKeys.ERROR_TITLE, String.valueOf(response2));
        }
    }
}
