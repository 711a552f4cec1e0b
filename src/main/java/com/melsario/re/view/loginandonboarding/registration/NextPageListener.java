/*
 * Upload callback that, on a "success" response in any letter case, moves the registration pager
 * forward one page and refreshes the step indicator; any other response is shown unchanged in an
 * error dialog.
 */
package com.melsario.re.view.loginandonboarding.registration;

import app.asynctask.UploadFileTask;
import app.ui.helper.DialogFactory;
import app.util.PrefKeys;

class NextPageListener implements UploadFileTask.UploadCallback {
    final AgentRegistrationActivity activity;

    NextPageListener(AgentRegistrationActivity act) {
        this.activity = act;
    }

    @Override
    public void onResult(String response) {
        if (response.equalsIgnoreCase("success")) {
            activity.viewPager.setCurrentItem(activity.viewPager.getCurrentItem() + 1);
            activity.updateStepIndicator();
        } else {
            DialogFactory.showOkDialog(activity, PrefKeys.TITLE_ERROR, response);
        }
    }
}
