/*
 * Listener for the report dialog's Reload choice. A positive answer hides the completion icons,
 * the warning text and both buttons. It then resets elapsedTime and runs runAnimation again on a
 * new background thread through AnimationLoopRunnable. Cancel and timeout do nothing.
 */
package com.melsario.app.ui.view.report;

import android.view.View;

import com.melsario.app.ui.view.custom_views.ConfirmDialog;

class ReloadDialogListener implements ConfirmDialog.DialogActionListener {
    final ReportReadyFragment fragment;
    ReloadDialogListener(ReportReadyFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onNegative() {
    }
    @Override
    public void onPositive() {
        fragment.calEnergyIcon.setVisibility(View.INVISIBLE);
        fragment.calSavingsIcon.setVisibility(View.INVISIBLE);
        fragment.calRebatesIcon.setVisibility(View.INVISIBLE);
        fragment.oopsText.setVisibility(View.INVISIBLE);
        fragment.reviewReportButton.setVisibility(View.INVISIBLE);
        fragment.completeProfileButton.setVisibility(View.INVISIBLE);
        // elapsedTime selects the stage that ReportAnimationTask shows, so resetting it to 0
        // starts again from the energy stage. runAnimation resets step itself when its loop
        // starts.
        fragment.elapsedTime = 0;
        fragment.animationThread = new Thread(new AnimationLoopRunnable(this));
        fragment.animationThread.start();
    }
    @Override
    public void onTimeout() {}
}
