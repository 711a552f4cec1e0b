package app.util.animation;

/**
 * Supplies the animator resource that StaggeredAnimator plays on each view.
 */
public interface AnimatorProvider {
    int getAnimatorResId();
}
