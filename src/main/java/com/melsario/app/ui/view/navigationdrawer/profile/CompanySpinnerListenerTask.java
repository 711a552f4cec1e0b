/*
 * Runnable posted by MyProfileActivity.postSpinnerListeners; when its view's queue runs it, it
 * makes the activity the company spinner's item-selected listener.
 */
package com.melsario.app.ui.view.navigationdrawer.profile;

class CompanySpinnerListenerTask implements Runnable {
    final MyProfileActivity activity;

    CompanySpinnerListenerTask(MyProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.companySpinner.setOnItemSelectedListener(activity);
    }
}
