/*
 * Animation listener that resets the start offset to 0 on each repeat, so only the first cycle
 * waits out the configured delay.
 */
package app.ui.helper;

import android.view.animation.Animation;

final class AlphaResetListener implements Animation.AnimationListener {
    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

        animation.setStartOffset(0);
    }
}
