/*
 * Ends a current-location lookup that takes too long: startTimeout runs it for 20000 ms with 200
 * ms ticks, and on finishing it hides the loading dialog and clears the loading flag.
 * cancelTimeout stops it once a fix arrives.
 */
package com.melsario.re.view.dashboard.navigationdrawer.homeselfelite;

import android.os.CountDownTimer;

class LocationTimeoutTimer extends CountDownTimer {
    final AddMelsaRioLite activity;

    LocationTimeoutTimer(AddMelsaRioLite addMelsaRioLite, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = addMelsaRioLite;
    }

    @Override
    public void onFinish() {
        // ...the timeout set has reached, time to stop the loading
        // dialog.
        activity.hideLoading();
        activity.setLoading(false);
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }
}
