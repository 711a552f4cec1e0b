/*
 * Counts down for a ConfirmDialog's timeout, ignores ticks, and on finish dismisses the dialog and
 * then calls the listener's onTimeout.
 */
package com.melsario.app.ui.view.custom_views;

import android.os.CountDownTimer;

class DismissTimer extends CountDownTimer {
    final ConfirmDialog dialog;

    DismissTimer(ConfirmDialog confirmDialog, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.dialog = confirmDialog;
    }

    @Override
    public void onFinish() {
        // A failing dismiss is swallowed so the timeout is still reported.
        try {
            dialog.dismiss();
        } catch (Exception e) {
        }

        if(dialog.listener != null)
            dialog.listener.onTimeout();
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }
}
