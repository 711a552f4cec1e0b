package app.ui.helper;

import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

/**
 * Class containing helper methods for animating Android Views using Tweening Animations
 */
public class ViewAnimator {

    /**
     * Method that animates the given {@link ImageView} by scaling both horizontally and vertically
     * while the alpha value is changed from 1 to 0.
     * The animation continuously repeats until the view is hidden or animation ended.
     *
     * @param view The {@link ImageView} to be animated.
     * @param scaleX Horizontal scale factor the view grows to, starting from 0.
     * @param scaleY Vertical scale factor the view grows to, starting from 0.
     *
     * @param duration Duration in millisecond
     * @param startOffset Delay in millisecond before starting the animation
     */
    public static void animateScaleAndFade(ImageView view, float scaleX, float scaleY, int duration, int startOffset) {
        // Set an AnimationSet and add two child animations
        AnimationSet animationSet = new AnimationSet(true);

        // Create the alpha animation from 1 to 0
        AlphaAnimation alphaAnim = new AlphaAnimation(1.0f, 0.0f);
        // Set the animation effective duration
        alphaAnim.setDuration(duration);
        // Set the interpolator
        alphaAnim.setInterpolator(new LinearInterpolator());
        // Set the repeat count
        alphaAnim.setRepeatCount(Animation.INFINITE);
        // Set the delay before animation starts
        alphaAnim.setStartOffset(startOffset);
        // Set the listener to be notified about repeating occurrences
        alphaAnim.setAnimationListener(new AlphaResetListener());


        // Create the scale animation from 0 to scaleX / scaleY around the view's center
        ScaleAnimation scaleAnim = new ScaleAnimation(0, scaleX, 0, scaleY,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // Set the animation effective duration
        scaleAnim.setDuration(duration);
        // Set the interpolator
        scaleAnim.setInterpolator(new LinearInterpolator());
        // Set the repeat count
        scaleAnim.setRepeatCount(Animation.INFINITE);
        // Set the delay before animation starts
        scaleAnim.setStartOffset(startOffset);
        // Set the listener to be notified about repeating occurrences
        scaleAnim.setAnimationListener(new ScaleResetListener());

        // Add the two child animations to the animation set
        animationSet.addAnimation(scaleAnim);
        // Both children share duration, repeat count and offset, so the scale and the fade stay in
        // step. Because the set was built with shareInterpolator true, the set's interpolator
        // replaces the LinearInterpolator given to each child. With startOffset 300 and duration
        // 1000, the first cycle ends at 1300 ms. The reset listeners then clear the offset, so
        // later cycles restart without the delay. setAnimation replaces any animation already
        // attached to the view.
        animationSet.addAnimation(alphaAnim);

        // Set the animation
        view.setAnimation(animationSet);

    }

    /**
     * Method that animates the given {@link ImageView} by continuously hiding it and showing it up
     * The animation continuously repeats until the view is hidden or animation ended.
     *
     * @param view The {@link ImageView} to be animated.
     *
     * @param duration Duration in millisecond per cycle
     */
    public static void pulseFade(ImageView view, int duration) {
        // Create the alpha animation from 1 to 0
        AlphaAnimation alphaAnim = new AlphaAnimation(1.0f, 0.0f);
        // Set the animation effective duration
        alphaAnim.setDuration(duration);
        // Set the interpolator
        alphaAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        // Set the repeat count
        alphaAnim.setRepeatCount(Animation.INFINITE);
        // Set the repeat mode
        alphaAnim.setRepeatMode(Animation.REVERSE);

        // Set the animation
        view.setAnimation(alphaAnim);

    }

    /** The entrance animations {@link Builder} plays. */
    public enum AnimationType {
        FADE_IN, FADE_IN_UP
    }

    public static Builder on(View view) {
        return new Builder(view);
    }

    /**
     * One entrance animation of one view: the view fades in (and, for FADE_IN_UP, rises by a
     * quarter of its height) over 700 ms after the delay.
     */
    public static class Builder {
        private final View view;
        private AnimationType type = AnimationType.FADE_IN;
        private int delay;
        private int repeatCount;

        Builder(View view) {
            this.view = view;
        }

        public Builder setAnimation(Context context, AnimationType type) {
            this.type = type;
            return this;
        }

        public Builder setDelay(int delay) {
            this.delay = delay;
            return this;
        }

        public Builder setRepeatCount(int repeatCount) {
            this.repeatCount = repeatCount;
            return this;
        }

        public void start() {
            AnimationSet animationSet = new AnimationSet(true);
            AlphaAnimation fade = new AlphaAnimation(0f, 1f);
            fade.setRepeatCount(repeatCount);
            animationSet.addAnimation(fade);
            if (type == AnimationType.FADE_IN_UP) {
                TranslateAnimation rise = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF, 0.25f, Animation.RELATIVE_TO_SELF, 0f);
                rise.setRepeatCount(repeatCount);
                animationSet.addAnimation(rise);
            }
            animationSet.setDuration(700);
            animationSet.setStartOffset(delay);
            animationSet.setInterpolator(new AccelerateDecelerateInterpolator());
            view.startAnimation(animationSet);
        }
    }
}
