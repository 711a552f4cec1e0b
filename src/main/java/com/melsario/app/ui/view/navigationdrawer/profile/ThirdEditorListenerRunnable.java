/*
 * Runnable that routes editor actions from the home size field to the activity's listener.
 */
package com.melsario.app.ui.view.navigationdrawer.profile;

class ThirdEditorListenerRunnable implements Runnable {
    final MyProfileActivity activity;

    ThirdEditorListenerRunnable(MyProfileActivity a) {
        activity = a;
    }

    @Override
    public void run() {
        activity.homeSizeField.setOnEditorActionListener(activity);
    }
}
