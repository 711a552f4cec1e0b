package app.ui.helper;

import android.graphics.drawable.GradientDrawable;

/**
 * Rectangular gradient drawable with a stroke and rounded corners
 */
public class RoundedGradientDrawable extends GradientDrawable {

    /**
     * @param strokeColor1 first color for the gradient
     * @param strokeColor2 second color for the gradient
     * @param strokeColor3 third color for the gradient
     * @param strokeWidth stroke width in px
     * @param color color of the stroke
     * @param radius corner radius
     * @param width of the shape
     * @param height of the shape
     */
    public RoundedGradientDrawable(int strokeColor1,
                                   int strokeColor2,
                                   int strokeColor3,
                                   int strokeWidth,
                                   int color,
                                   float radius,
                                   int width,
                                   int height){
        // BOTTOM_TOP puts strokeColor1 at the bottom edge and strokeColor3 at the top. The three
        // colors fill the shape, while color only paints the border.
        super(GradientDrawable.Orientation.BOTTOM_TOP, new int[] {strokeColor1,strokeColor2,strokeColor3});
        setStroke(strokeWidth, color);
        setShape(RECTANGLE);
        setCornerRadius(radius);
        // Sets the intrinsic size reported to layouts, not the drawn bounds.
        setSize(width, height);
    }
}
