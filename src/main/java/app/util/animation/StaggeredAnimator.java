/*
 * Fades in, and optionally runs an inflated animator on, the visible children of a ViewGroup one
 * after another with a fixed gap. Builder holds the settings; build calls the private constructor,
 * which collects the views, orders them and starts every animation at once with growing start
 * delays, so building also runs it. The views list is filled and reordered in place before
 * startAnimations reads it, so those three calls must keep their order.
 */
package app.util.animation;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StaggeredAnimator {
    private List<View> views = new ArrayList<>();
    private final int staggerDelay;
    private final int duration;
    private final int initialDelay;
    private final AnimationOrder order;
    private final int animatorResId;
    private final Context context;
    /**
     * Static, so it is shared by all instances; when true, nested groups are searched instead of
     * being animated as single views.
     */
    private static boolean recurseIntoGroups;
    private final AnimatorProvider animator;

    /**
     * A Builder to configure the animation.
     */
    public static class Builder {

        private ViewGroup group;
        private int staggerDelay = 100;
        private int duration = 500;
        private int initialDelay = 10;
        private AnimationOrder order = AnimationOrder.FORWARD;
        private int animatorResId;
        private AnimatorProvider animator;
        private Context context;

        /**
         * Package-private; other code gets a Builder through StaggeredAnimator.builder.
         */
        Builder(ViewGroup group) {
            this.group = group;
        }

        /**
         * The amount of time between each view's start animation.
         * @param delay in milliseconds.
         * @return {@link StaggeredAnimator.Builder}
         */
        public Builder setStaggerDelay(int delay) {
            staggerDelay = delay;
            return this;
        }

        /**
         * The delay before the first view's animation starts.
         */
        public Builder setInitialDelay(int initialDelay) {
            this.initialDelay = initialDelay;
            return this;
        }

        /**
         * Execute the animations. The ViewGroup should have children and be visible.
         */
        public StaggeredAnimator build() {
            return new StaggeredAnimator(this);
        }

        /**
         * Set the animator to be used for each view.
         *
         * @param animator {@linkplain AnimatorProvider}
         * @return {@link StaggeredAnimator.Builder}
         */
        public Builder setAnimator(Context context, AnimatorProvider animator) {
            this.context = context;
            this.animator = animator;
            return this;
        }


    }

    private StaggeredAnimator(final Builder builder) {
        staggerDelay = builder.staggerDelay;
        duration = builder.duration;
        initialDelay = builder.initialDelay;
        order = builder.order;
        context = builder.context;
        animatorResId = builder.animatorResId;
        animator = builder.animator;
        collectVisibleViews(builder.group);
        orderViews(views);
        startAnimations();
    }

    /**
     * Shuffles or reverses the list in place; the returned list is the same object.
     */
    private List<View> orderViews(List<View> views) {
        switch (order) {
            case RANDOM:
                Collections.shuffle(views);
                break;
            case BACKWARD:
                Collections.reverse(views);
                break;
            case FORWARD:
            default:
                break;
        }
        return views;
    }

    private void startAnimations() {

        int size = views.size();
        for (int i = 0; i < size; i++) {

            final View view = views.get(i);
            int viewDelay = staggerDelay * i;

            resetView(view); // reset view

            List<Animator> animators = new ArrayList<>();
            animators.add(createAlphaAnimator(viewDelay, view));

            Animator animator;
            // A resource id wins over a provider, and a plain 0 to 1 alpha fade is the fallback,
            // so each view gets two animators.
            if (animatorResId != 0) {
                animator = loadAnimator(context, animatorResId, view);
            } else if (this.animator != null) {
                animator = loadAnimator(context,
                        this.animator.getAnimatorResId(),
                        view);
            } else {
                animator = ObjectAnimator.ofFloat(view, View.ALPHA, 0, 1);
            }

            animators.add(animator);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(animators);
            // The set's duration replaces the 1 ms given to the alpha animator, so both run over
            // the full duration, 500 ms by builder default.
            animatorSet.setDuration(duration);

            long animDelay;
            // Example with stagger 100 and initial 10: views start at 10, 110, 210 ms; with
            // initial 0 they start at 0, 100, 200 ms. All sets start now and rely on these delays
            // alone.
            if (initialDelay == 0) {
                animDelay = staggerDelay * i;
            } else if (i == 0) {
                animDelay = initialDelay;
            } else {
                animDelay = staggerDelay * i + initialDelay;
            }
            animatorSet.setStartDelay(animDelay);
            animatorSet.start();
        }
    }

    /**
     * Clears transforms left by an earlier run so an inflated animator starts from a neutral
     * state; the view stays INVISIBLE despite alpha 1.
     */
    private void resetView(View view) {
        ViewCompat.setAlpha(view, 1);
        ViewCompat.setScaleX(view, 1);
        ViewCompat.setScaleY(view, 1);
        ViewCompat.setTranslationX(view, 0);
        ViewCompat.setTranslationY(view, 0);
        ViewCompat.setRotation(view, 0);
        ViewCompat.setRotationY(view, 0);
        ViewCompat.setRotationX(view, 0);
    }

    private Animator loadAnimator(Context context, int animatorResId, View view) {
        // A new animator is inflated per view, since one instance targets only one view.
        Animator animator = AnimatorInflater.loadAnimator(context, animatorResId);
        animator.setTarget(view);
        return animator;
    }

    /**
     * Takes only VISIBLE children and sets each INVISIBLE so it stays hidden until animated; GONE
     * or already INVISIBLE children are skipped. Order follows child index, depth first when
     * recursing.
     */
    private void collectVisibleViews(final ViewGroup group) {
        final int children = group.getChildCount();
        for (int i = 0; i < children; i++) {
            View view = group.getChildAt(i);
            if (view instanceof ViewGroup && recurseIntoGroups) {
                collectVisibleViews((ViewGroup) view);
            } else if (view.getVisibility() == View.VISIBLE) {
                view.setVisibility(View.INVISIBLE);
                views.add(view);
            }
        }
    }

    /**
     * Create a new {@link StaggeredAnimator.Builder} with the ViewGroup.
     * @param viewGroup The container for the views you want to animate.
     */
    public static Builder builder(ViewGroup viewGroup) {
        return new Builder(viewGroup);
    }

    private ObjectAnimator createAlphaAnimator(int viewDelay, View view) {
        // Its own start delay is 0, so the set's start delay alone decides when it runs.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, View.ALPHA, 0, 1);
        alpha.setDuration(1).setStartDelay(0);
        alpha.addListener(new ResetViewListener(this, view));
        return alpha;
    }

}
