/*
 * Runnable posted by MyProfileActivity.postSpinnerListeners; when its view's queue runs it, it
 * makes the activity the warranty spinner's item-selected listener.
 */
package com.melsario.app.ui.view.navigationdrawer.profile;

class WarrantySpinnerListenerTask implements Runnable {
    final MyProfileActivity activity;

    WarrantySpinnerListenerTask(MyProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.warrantySpinner.setOnItemSelectedListener(activity);
    }
}
