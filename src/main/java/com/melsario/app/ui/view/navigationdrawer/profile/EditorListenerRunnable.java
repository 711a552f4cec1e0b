/*
 * Runnable that routes editor actions, such as the keyboard action key, from the city field to the
 * activity's listener.
 */
package com.melsario.app.ui.view.navigationdrawer.profile;

class EditorListenerRunnable implements Runnable {
    final MyProfileActivity activity;

    EditorListenerRunnable(MyProfileActivity a) {
        activity = a;
    }

    @Override
    public void run() {
        activity.cityField.setOnEditorActionListener(activity);
    }
}
