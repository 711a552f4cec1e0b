/*
 * Runnable that routes editor actions from the phone field to the activity's listener.
 */
package com.melsario.app.ui.view.navigationdrawer.profile;

class SecondEditorListenerRunnable implements Runnable {
    final MyProfileActivity activity;

    SecondEditorListenerRunnable(MyProfileActivity a) {
        activity = a;
    }

    @Override
    public void run() {
        activity.phoneField.setOnEditorActionListener(activity);
    }
}
