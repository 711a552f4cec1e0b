/*
 * Handles the answer to the already-subscribed dialog: confirming starts a ClearDatabaseTask whose
 * completion goes to the activity's clearDataListener, while declining or timing out does nothing.
 */
package com.melsario.re.view.loginandonboarding.billing;

import com.melsario.app.ui.view.custom_views.ConfirmDialog;

import app.asynctask.ClearDatabaseTask;

class AlreadySubscribedDialogListener implements ConfirmDialog.DialogActionListener {

    final ReStartFreeTrialActivity activity;

    AlreadySubscribedDialogListener(ReStartFreeTrialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive() {
        ClearDatabaseTask clearDatabaseTask = new ClearDatabaseTask(activity, activity.clearDataListener);
        clearDatabaseTask.execute();
    }

    @Override
    public void onNegative() {
    }

    @Override
    public void onTimeout() {
    }
}
