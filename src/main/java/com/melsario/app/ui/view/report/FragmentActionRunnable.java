/*
 * Wraps a ReportReadyFragment so that calling run triggers its runAnimation.
 */
package com.melsario.app.ui.view.report;

class FragmentActionRunnable implements Runnable {
    final ReportReadyFragment fragment;

    FragmentActionRunnable(ReportReadyFragment fragment2) {
        fragment = fragment2;
    }

    public void run() {
        fragment.runAnimation();
    }
}
