/*
 * Countdown that limits a location lookup. When it runs out, it hides the progress indicator and
 * clears the activity's locating flag. Ticks do nothing.
 */
package com.melsario.re.view.dashboard.navigationdrawer.profile;

import android.os.CountDownTimer;

class ProgressTimer extends CountDownTimer {
    final REAgentProfileActivity activity;

    ProgressTimer(REAgentProfileActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        activity.hideProgress();
        activity.setLocating(false);
    }
}
