package app.util.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Shows a view that StaggeredAnimator hid, once its own delayed turn starts.
 */
class ResetViewListener extends AnimatorListenerAdapter {
    private final View view;

    ResetViewListener(StaggeredAnimator animator, View view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.setVisibility(View.VISIBLE);
    }
}
