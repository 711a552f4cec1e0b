/*
 * Confirm-dialog listener for SavingsRebatesFragment. On a positive answer it can reset the stored
 * report step, and then it starts the given intent from the fragment's tabbar activity. Negative
 * and timeout answers do nothing.
 */
package com.melsario.app.ui.view.report;

import android.content.Intent;

import app.util.PrefKeys;
import app.util.Preferences;

import com.melsario.app.ui.view.custom_views.ConfirmDialog;

class IntentDialogListener implements ConfirmDialog.DialogActionListener {
    final SavingsRebatesFragment fragment;
    final boolean clearPreference;
    final Intent intent;

    IntentDialogListener(SavingsRebatesFragment fragment, boolean clearPreference, Intent intent) {
        this.fragment = fragment;
        this.clearPreference = clearPreference;
        this.intent = intent;
    }

    @Override
    public void onPositive() {

        // clearPreference is fixed at construction. When it is false, the stored report step is
        // left as it was and only the activity is started.
        if (clearPreference) {
            Preferences.setInt(fragment.tabbar, PrefKeys.PREFS_NAME, PrefKeys.KEY_REPORT_STEP, 0);
        }

        fragment.tabbar.startActivity(intent);
    }

    @Override
    public void onNegative() {

    }

    @Override
    public void onTimeout() {

    }
}
