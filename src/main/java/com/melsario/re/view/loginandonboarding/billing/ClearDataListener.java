/*
 * Runs once the database clear finishes: opens the login screen and calls finishAffinity, so the
 * free-trial screen and the activities beneath it in the same task are closed.
 */
package com.melsario.re.view.loginandonboarding.billing;

import android.content.Intent;
import android.util.Log;

import app.asynctask.ClearDatabaseTask;

import com.melsario.re.view.loginandonboarding.login.ReLoginActivity;

class ClearDataListener implements ClearDatabaseTask.ClearDatabaseCallback {

    final ReStartFreeTrialActivity activity;

    ClearDataListener(ReStartFreeTrialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished() {
        Log.d("ClearDataAsync", "onComplete()");
        activity.startActivity(new Intent(activity, ReLoginActivity.class));
        activity.finishAffinity();
    }
}
