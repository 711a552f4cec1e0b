/*
 * Background-thread body that replays the report animation by calling runAnimation on the fragment
 * held by the given reload listener.
 */
package com.melsario.app.ui.view.report;

class AnimationLoopRunnable implements Runnable {
    final ReloadDialogListener listener;
    AnimationLoopRunnable(ReloadDialogListener listener) {
        this.listener = listener;
    }
    @Override
    public void run() {
        listener.fragment.runAnimation();
    }
}
