/*
 * Runnable that routes editor actions from the water bill field to the activity's listener.
 */
package com.melsario.app.ui.view.navigationdrawer.profile;

class FourthEditorListenerRunnable implements Runnable {
    final MyProfileActivity activity;

    FourthEditorListenerRunnable(MyProfileActivity a) {
        activity = a;
    }

    @Override
    public void run() {
        activity.waterBillField.setOnEditorActionListener(activity);
    }
}
