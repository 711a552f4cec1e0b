/*
 * Runnable posted by MyProfileActivity.postSpinnerListeners; when its view's queue runs it, it
 * makes the activity the state spinner's item-selected listener.
 */
package com.melsario.app.ui.view.navigationdrawer.profile;

class StateSpinnerListenerTask implements Runnable {
    final MyProfileActivity activity;

    StateSpinnerListenerTask(MyProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.stateSpinner.setOnItemSelectedListener(activity);
    }
}
