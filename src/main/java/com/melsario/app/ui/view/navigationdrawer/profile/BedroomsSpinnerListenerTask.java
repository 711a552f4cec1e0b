/*
 * Runnable posted by MyProfileActivity.postSpinnerListeners; when its view's queue runs it, it
 * makes the activity the bedrooms spinner's item-selected listener.
 */
package com.melsario.app.ui.view.navigationdrawer.profile;

class BedroomsSpinnerListenerTask implements Runnable {
    final MyProfileActivity activity;

    BedroomsSpinnerListenerTask(MyProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.bedroomsSpinner.setOnItemSelectedListener(activity);
    }
}
