/*
 * Forces an image view's height to follow its width, giving square cells.
 */
package com.melsario.re.view.customviews;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * Extends image view to make the hight the same as it's width.
 */
public class InfographicsGridImageView extends AppCompatImageView {

    public InfographicsGridImageView(Context context) {
        super(context);
    }

    public InfographicsGridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InfographicsGridImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed as both specs, so the height is resolved under the width's
        // constraint; an exact 200px width gives a 200px height.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
