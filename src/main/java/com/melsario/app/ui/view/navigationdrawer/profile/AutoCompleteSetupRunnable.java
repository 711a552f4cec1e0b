/*
 * Runnable that makes the address field report editor actions to the activity and take its
 * suggestions from the activity's address adapter.
 */
package com.melsario.app.ui.view.navigationdrawer.profile;

class AutoCompleteSetupRunnable implements Runnable {
    final MyProfileActivity activity;

    AutoCompleteSetupRunnable(MyProfileActivity a) {
        activity = a;
    }

    @Override
    public void run() {
        activity.addressField.setOnEditorActionListener(activity);
        activity.addressField.setAdapter(activity.addressAdapter);
    }
}
