/*
 * Applies screen-scaled sizes, margins, padding and text sizes to views. Callers pass design-time
 * pixel values; each goes through a DisplayScaler built from the context's display metrics and is
 * written into the view's layout params, padding or text size. The apply* methods first set
 * margins and padding, then set size or text only when the view has the expected type.
 */
package app.ui.helper;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Utility class exposing helper methods that apply scaled sizes and positions for all layout elements
 */
public class LayoutScaler {

    private final DisplayMetrics metrics;
    private DisplayScaler scaler;
    private final Context context;

    public LayoutScaler (Context context) {
        super();
        this.metrics = context.getResources().getDisplayMetrics();
        this.scaler = new DisplayScaler(metrics);
        this.context = context;
    }

    public int getScreenWidth() {
        return metrics.widthPixels;
    }

    /**
     * The float result is truncated toward zero by the cast, so 12.9 becomes 12.
     */
    public int scaleDp (int px) {
        return  (int) scaler.scaleFloatToPortrait(px);
    }

    /**
     * Both width and height go through the width-based scale, and the bounds start at 0,0; the
     * arguments come height first, then width.
     */
    public Drawable setScaledBounds(Drawable drawable, int minimumHeightPx, int minimumWidthPx) {
        drawable.setBounds(0, 0, scaler.scaleToPortraitWidthAlt(minimumWidthPx), scaler.scaleToPortraitWidthAlt(minimumHeightPx));
        return drawable;
    }

    /**
     * Values of 0 or below leave that dimension unchanged, so MATCH_PARENT (-1) and WRAP_CONTENT
     * (-2) cannot be set through this method.
     */
    public void setScaledSize(View view, int heightPx, int widthPx) {
        if (heightPx > 0)
            view.getLayoutParams().height = scaler.scaleToPortraitWidthAlt(heightPx);
        if (widthPx > 0)
            view.getLayoutParams().width = scaler.scaleToPortraitWidthAlt(widthPx);
    }

    public void applyImageSize(View view, int[] margins, int[] padding, int heightPx, int widthPx)
    {
        // Margins and padding apply to any view type, but the height and width below only to an
        // ImageView; both arrays must be non-null.
        applyMarginsAndPadding(view, margins, padding, view.getParent());

        if (view instanceof ImageView) {
            if (heightPx > 0) {
                view.getLayoutParams().height = scaler.scaleToPortraitHeight(heightPx);
            }

            if (widthPx > 0) {
                view.getLayoutParams().width = scaler.scaleToPortraitWidth(widthPx);
            }
        }
    }

    public void applyButtonStyle(View view, int[] margins, int[] padding, int heightPx, int widthPx, int textSizePx, Typeface typeface, int style) {
        applyMarginsAndPadding(view, margins, padding, view.getParent());

        if (view instanceof Button) {
            if (heightPx > 0) {
                view.getLayoutParams().height = scaler.scaleToPortraitHeight(heightPx);
            }

            if (widthPx > 0) {
                view.getLayoutParams().width = scaler.scaleToPortraitWidth(widthPx);
            }

            // TextView.setTextSize(float) treats its argument as sp, so the scaled value is
            // applied in sp units.
            if (textSizePx > 0) {
                ((Button) view).setTextSize(scaler.scaleFloatToPortrait(textSizePx));
            }

            ((Button) view).setTypeface(typeface, style);
        }
    }

    public void applyTextStyle(View view, int[] margins, int[] padding, int textSizePx, Typeface typeface, int style) {
        applyMarginsAndPadding(view, margins, padding, view.getParent());

        // Unlike applyButtonStyle, the text size is set even when textSizePx is 0 or negative,
        // while a null typeface is skipped.
        if (view instanceof TextView) {
            if (typeface != null) {
                ((TextView) view).setTypeface(typeface, style);
            }
            ((TextView) view).setTextSize(scaler.scaleFloatToPortrait(textSizePx));
        }
    }

    public void applyMarginsAndPadding(View view, int[] margins, int[] padding, ViewParent viewParent) {
        // Each array is read as left, top, right, bottom; an array of any other length, including
        // an empty one, is ignored, so new int[0] keeps the existing values.
        if (margins.length == 4) {
            // The cast assumes the view's layout params match its parent type; parents other than
            // RelativeLayout and LinearLayout get no margins, though the padding below still
            // applies.
            if (viewParent instanceof RelativeLayout) {
                 RelativeLayout.LayoutParams params =  (RelativeLayout.LayoutParams) view.getLayoutParams();
                 params.setMargins(scaler.scaleToPortraitWidthCopy(margins[0]),
                        scaler.scaleToPortraitWidthCopy(margins[1]),
                        scaler.scaleToPortraitWidthCopy(margins[2]),
                        scaler.scaleToPortraitWidthCopy(margins[3]));

            }
            else if (viewParent instanceof LinearLayout) {
                LinearLayout.LayoutParams params =  (LinearLayout.LayoutParams) view.getLayoutParams();
                params.setMargins(scaler.scaleToPortraitWidthCopy(margins[0]),
                        scaler.scaleToPortraitWidthCopy(margins[1]),
                        scaler.scaleToPortraitWidthCopy(margins[2]),
                        scaler.scaleToPortraitWidthCopy(margins[3]));
            }
        }

        if (padding.length == 4) {
            view.setPadding(
                    scaler.scaleToPortraitWidthCopy(padding[0]),
                    scaler.scaleToPortraitWidthCopy(padding[1]),
                    scaler.scaleToPortraitWidthCopy(padding[2]),
                    scaler.scaleToPortraitWidthCopy(padding[3]));
        }
    }

    /**
     * Each array is applied only when it holds four values, as in the method above. Values go
     * through scaleToTabletWidth.
     */
    public void applyLinearMarginsAndPadding(LinearLayout view, int[] margins, int[] padding, ViewParent viewParent) {
        if (margins.length == 4 && viewParent instanceof RelativeLayout) {
            RelativeLayout.LayoutParams params =  (RelativeLayout.LayoutParams) view.getLayoutParams();
            params.setMargins(scaler.scaleToTabletWidth(margins[0]),
                    scaler.scaleToTabletWidth(margins[1]),
                    scaler.scaleToTabletWidth(margins[2]),
                    scaler.scaleToTabletWidth(margins[3]));

        }
        else if (margins.length == 4 && viewParent instanceof LinearLayout) {
            LinearLayout.LayoutParams params =  (LinearLayout.LayoutParams) view.getLayoutParams();
            params.setMargins(scaler.scaleToTabletWidth(margins[0]),
                    scaler.scaleToTabletWidth(margins[1]),
                    scaler.scaleToTabletWidth(margins[2]),
                    scaler.scaleToTabletWidth(margins[3]));
        }

       if (padding.length == 4) view.setPadding(
                scaler.scaleToTabletWidth(padding[0]),
                scaler.scaleToTabletWidth(padding[1]),
                scaler.scaleToTabletWidth(padding[2]),
                scaler.scaleToTabletWidth(padding[3]));
    }

    /**
     * The value goes through scaleToTabletWidthCopy, not the portrait scale the text-style methods
     * use.
     */
    public int scaleSp(int sizeInSp)
    {
        return scaler.scaleToTabletWidthCopy(sizeInSp);
    }

}
