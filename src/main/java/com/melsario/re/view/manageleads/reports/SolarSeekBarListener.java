/*
 * Forwards seek bar changes on the solar report. Each progress change is copied to the activity's
 * progressSeekBar. On release, the value is snapped down to a step of 25 and passed to
 * updateAverageBill.
 */
package com.melsario.re.view.manageleads.reports;

import android.widget.SeekBar;

class SolarSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final ReSolarReportActivity activity;

    SolarSeekBarListener(final ReSolarReportActivity reSolarReportActivity) {
        this.activity = reSolarReportActivity;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        // snap the progress down to a multiple of 25
        int roundedProgress = progress - progress % 25;
        // For example, 137 becomes 137 - 12 = 125, and any value below 25 becomes 0.
        this.activity.updateAverageBill(roundedProgress);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // This runs for every change, including changes that do not come from the user.
        this.activity.progressSeekBar.setProgress(progress);
    }
}
