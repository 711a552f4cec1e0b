/*
 * Keeps a target view sized and placed in proportion to a reference view. Sizes and margins are
 * given in a base space of baseWidth by baseHeight. On every layout change of the target, each
 * value is multiplied by the reference's current width or height, divided by the base, and written
 * into the target's layout params. Certain view ids also get a rotation animation started from the
 * same callback.
 */
package app.ui.helper;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melsario.re.R;

/**
 * Utility class used to position an animated View in the layout in a responsive fashion
 * Based on the ratio to a reference element
 */
public class AnimatedLayoutListener implements View.OnLayoutChangeListener {

    private final int marginLeft;
    private final int marginTop;
    private final int marginRight;
    private final int marginBottom;
    private final int targetWidth;
    private final int targetHeight;
    private final int baseWidth;
    private final View target;
    private final int baseHeight;
    private final View reference;
    /**
     * Holds the TV rotation animator so later layout changes see it running and do not start a
     * second one.
     */
    private ObjectAnimator tvRotation;


    /**
     * baseWidth and baseHeight are divisors in every calculation, so they must not be zero.
     */
    public AnimatedLayoutListener(View reference, View target, int baseWidth, int baseHeight, int marginLeft, int marginTop, int marginRight, int marginBottom, int targetWidth, int targetHeight) {

        this.reference = reference;
        this.target = target;
        this.baseWidth = baseWidth;
        this.baseHeight = baseHeight;
        this.marginLeft = marginLeft;
        this.marginTop = marginTop;
        this.marginRight = marginRight;
        this.marginBottom = marginBottom;
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
        // Registering here means constructing the object is enough to attach it.
        this.target.addOnLayoutChangeListener(this);

    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Multiplying before dividing keeps integer precision: marginLeft 40, reference width 540
        // and baseWidth 1080 give 40 * 540 / 1080 = 20. A reference not yet laid out has width 0
        // and yields 0 for every value.
        int calculatedMarginLeft = marginLeft * reference.getWidth() / baseWidth;
        int calculatedMarginTop = marginTop * reference.getHeight() / baseHeight;
        int calculatedMarginRight = marginRight * reference.getWidth() / baseWidth;
        int calculatedMarginBottom = marginBottom * reference.getHeight() / baseHeight;

        int calculatedDimensionWidth = targetWidth * reference.getWidth() / baseWidth;
        int calculatedDimensionHeight = targetHeight * reference.getHeight() / baseHeight;

        target.getLayoutParams().height = calculatedDimensionHeight;
        target.getLayoutParams().width = calculatedDimensionWidth;

        // The margin cast must match the parent's layout params type; under any other parent the
        // size is still set but the margins are left as they were.
        if (target.getParent() instanceof FrameLayout)
            ((FrameLayout.LayoutParams) target.getLayoutParams()).setMargins(calculatedMarginLeft, calculatedMarginTop, calculatedMarginRight, calculatedMarginBottom);
        else if (target.getParent() instanceof RelativeLayout)
            ((RelativeLayout.LayoutParams) target.getLayoutParams()).setMargins(calculatedMarginLeft, calculatedMarginTop, calculatedMarginRight, calculatedMarginBottom);
        else if (target.getParent() instanceof LinearLayout)
            ((LinearLayout.LayoutParams) target.getLayoutParams()).setMargins(calculatedMarginLeft, calculatedMarginTop, calculatedMarginRight, calculatedMarginBottom);

        // Runs on every layout change of target, not only the first, so the fan and wheel
        // animations are started again each time; the TV rotation is started only once.
        if (target.getId() == R.id.atticAnimatedFan || target.getId() == R.id.basementSpinningWheel1 || target.getId() == R.id.basementSpinningWheel2){

            Animation rotationAnimation = AnimationUtils.loadAnimation(target.getContext(), R.anim.rotate_anim);
            target.startAnimation(rotationAnimation);
        }
        else if (target.getId() == R.id.livingRoomTv && (tvRotation == null || !tvRotation.isStarted())) {
            // One full turn around the vertical axis every 3600 ms, repeating without end.
            ObjectAnimator rotate = ObjectAnimator.ofFloat(target, "rotationY", 0f, 360f);
            tvRotation = rotate;
            rotate.setDuration(1800 * 2);
            rotate.setRepeatCount(ValueAnimator.INFINITE);
            rotate.setInterpolator(new AccelerateDecelerateInterpolator());
            rotate.start();
        }
    }

}
