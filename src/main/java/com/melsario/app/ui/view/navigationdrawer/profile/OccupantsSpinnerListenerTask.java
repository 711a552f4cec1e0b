/*
 * Runnable posted by MyProfileActivity.postSpinnerListeners; when its view's queue runs it, it
 * makes the activity the occupants spinner's item-selected listener.
 */
package com.melsario.app.ui.view.navigationdrawer.profile;

class OccupantsSpinnerListenerTask implements Runnable {
    final MyProfileActivity activity;

    OccupantsSpinnerListenerTask(MyProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.occupantsSpinner.setOnItemSelectedListener(activity);
    }
}
