/*
 * On dialog timeout, leaves the profile screen and picks the next screen from the app flavor, the
 * launch extra and the stored user mode. Pro and Re builds open BottomTabbar only when the lite
 * extra is present, and otherwise just close. Other builds open ProClientHome for user mode 1 and
 * BottomTabbar for every other mode. The positive and negative choices do nothing.
 */
package com.melsario.app.ui.view.navigationdrawer.profile;

import android.content.Intent;

import app.ui.helper.AppFlavor;
import app.util.Preferences;
import app.util.PrefKeys;
import com.melsario.app.ui.view.BottomTabbar;
import com.melsario.app.ui.view.custom_views.ConfirmDialog;
import com.melsario.app.ui.view.navigationdrawer.client_home.ProClientHome;

class HomeNavigationCallback implements ConfirmDialog.DialogActionListener {
    final MyProfileActivity activity;

    HomeNavigationCallback(MyProfileActivity a) {
        activity = a;
    }

    @Override
    public void onPositive() {

    }

    @Override
    public void onNegative() {

    }

    @Override
    public void onTimeout() {
        // The intent stays null only on the path that returns early, so startActivity below always
        // gets one.
        Intent i = null;
        // Pro and Re flavors open BottomTabbar only when launched with the "melsaRioLiteObject"
        // extra. Otherwise they just close this screen.
        if (AppFlavor.isPro() || AppFlavor.isRe()) {
            if (activity.getIntent().hasExtra("melsaRioLiteObject")) {
                Preferences.putInt(activity,
                        PrefKeys.PREFS_NAME,
                        PrefKeys.PROFILE_STATE,
                        0);
                i = new Intent(activity,
                        BottomTabbar.class);
                activity.finish();
            } else {
                activity.finish();
                return;
            }
        } else if (Preferences.getInt(activity,
                PrefKeys.PREFS_NAME,
                PrefKeys.USER_MODE) == 1) {
            // User mode 1 clears the whole task and starts ProClientHome as the new root, without
            // resetting the profile state.
            i = new Intent(activity,
                    ProClientHome.class);
            i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK
                    | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            activity.finishAffinity();
        } else {
            Preferences.putInt(activity,
                    PrefKeys.PREFS_NAME,
                    PrefKeys.PROFILE_STATE,
                    0);
            i = new Intent(activity,
                    BottomTabbar.class);

            // A user mode of 2 or more only finishes this screen, leaving the back stack in place.
            // A mode of 0 or below clears the task, as the client-home path does.
            if (Preferences.getInt(activity,
                    PrefKeys.PREFS_NAME,
                    PrefKeys.USER_MODE) > 0) {
                activity.finish();
            } else {
                i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK
                        | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                activity.finishAffinity();
            }
        }
        // Calling startActivity after finish or finishAffinity still works, because those calls
        // only mark the activities to close.
        activity.startActivity(i);
    }
}
