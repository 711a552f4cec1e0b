/*
 * Runnable posted by MyProfileActivity.postSpinnerListeners; when its view's queue runs it, it
 * makes the activity the home type spinner's item-selected listener.
 */
package com.melsario.app.ui.view.navigationdrawer.profile;

class HomeTypeSpinnerListenerTask implements Runnable {
    final MyProfileActivity activity;

    HomeTypeSpinnerListenerTask(MyProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.homeTypeSpinner.setOnItemSelectedListener(activity);
    }
}
