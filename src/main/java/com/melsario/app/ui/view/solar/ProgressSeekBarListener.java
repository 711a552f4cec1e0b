/*
 * While the average-bill seek bar moves, each change is mirrored onto the fragment's progress bar.
 * On release, the value is rounded down to a multiple of 25 and sent as the new bill amount.
 */
package com.melsario.app.ui.view.solar;

import android.widget.SeekBar;

class ProgressSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final SolarReportFragment fragment;
    ProgressSeekBarListener(SolarReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        fragment.progressSeekBar.setProgress(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int value = seekBar.getProgress();
        // Snap the bill amount down to a multiple of 25
        int newValue = (value - (value % 25));

        // Example: releasing at 137 sends 125 (137 - 12), and releasing at 24 sends 0.
        fragment.updateBillAmount(newValue);

    }
}
