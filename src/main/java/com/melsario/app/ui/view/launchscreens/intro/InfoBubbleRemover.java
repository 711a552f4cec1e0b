/*
 * Runs on the UI thread when posted by a BubbleTimer, detaching the current info bubble from its
 * container and clearing the fragment's bubble state.
 */
package com.melsario.app.ui.view.launchscreens.intro;

class InfoBubbleRemover implements Runnable {
    final WelcomeFragment.BubbleTimer timer;

    InfoBubbleRemover(WelcomeFragment.BubbleTimer timer) {
        this.timer = timer;
    }

    @Override
    public void run() {
        timer.welcome.bubbleContainer.removeView(timer.welcome.activeBubble);
        timer.welcome.activeBubble = null;
        timer.welcome.bubbleShowing = false;
    }
}
