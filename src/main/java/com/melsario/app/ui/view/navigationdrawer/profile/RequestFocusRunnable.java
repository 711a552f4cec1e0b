/*
 * Runnable that moves input focus to the first-name field.
 */
package com.melsario.app.ui.view.navigationdrawer.profile;

class RequestFocusRunnable implements Runnable {
    final MyProfileActivity activity;

    RequestFocusRunnable(MyProfileActivity a) {
        activity = a;
    }

    @Override
    public void run() {
        activity.firstNameField.requestFocus();
    }
}
