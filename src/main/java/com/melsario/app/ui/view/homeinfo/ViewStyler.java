/*
 * Applies screen-scaled padding, margins, sizes and fonts to three views using DisplayScaler and
 * FontSet. styleViews skips any null view and hands each one to applyLayout, which branches on the
 * view type: buttons get a fixed scaled size, other text views a font and scaled text size, and
 * everything else a square size.
 */
package com.melsario.app.ui.view.homeinfo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.helper.DisplayScaler;
import app.ui.helper.FontSet;

public class ViewStyler {

    private FontSet fonts;
    private DisplayScaler metrics;

    public ViewStyler(Activity act) {
        DisplayMetrics dm = act.getResources().getDisplayMetrics();
        metrics = new DisplayScaler(dm);
        fonts = new FontSet(act);
    }

    /**
     * All margins are zero; the rating text gets padding 5 and regular font size 15, while the two
     * images get padding 7 and 5 and fall to the square 30 by 30 branch.
     */
    public void styleViews(TextView ratingText, ImageView profilePicture, ImageView buySellView) {
        if (ratingText != null) {
            applyLayout(ratingText, new int[]{5, 5, 5, 5}, new int[]{0, 0, 0, 0},
                    null, 15, fonts.regularFont, Typeface.NORMAL);
        }
        if (profilePicture != null) {
            applyLayout(profilePicture, new int[]{7, 7, 7, 7}, new int[]{0, 0, 0, 0},
                    null, 0, null, Typeface.NORMAL);
        }
        if (buySellView != null) {
            applyLayout(buySellView, new int[]{5, 5, 5, 5}, new int[]{0, 0, 0, 0},
                    null, 0, null, Typeface.NORMAL);
        }
    }

    /**
     * The view's layout params must be RelativeLayout.LayoutParams, or the cast fails. Padding and
     * margin arrays are read as left, top, right, bottom.
     */
    @SuppressLint("NewApi")
    private void applyLayout(View view, int[] padding, int[] margins, ImageView imageView,
                             int textSize, Typeface font, int fontWeight) {
        RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) view.getLayoutParams();

        rp.setMargins(metrics.scaleToPortraitWidthCopy(margins[0]),
                metrics.scaleToPortraitWidthCopy(margins[1]),
                metrics.scaleToPortraitWidthCopy(margins[2]),
                metrics.scaleToPortraitWidthCopy(margins[3])
        );

        view.setPadding(metrics.scaleToPortraitWidthCopy(padding[0]),
                metrics.scaleToPortraitWidthCopy(padding[1]),
                metrics.scaleToPortraitWidthCopy(padding[2]),
                metrics.scaleToPortraitWidthCopy(padding[3])
        );

        // Button extends TextView, so it has to be checked first
        if (view instanceof Button) {
            view.getLayoutParams().width = metrics.scaleToPortraitWidth(45);
            view.getLayoutParams().height = metrics.scaleToPortraitWidth(22);
        } else {
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                textView.setTypeface(font, fontWeight);
                textView.setTextSize(metrics.scaleFloatToPortrait((float) textSize));
            } else {
                view.getLayoutParams().width = metrics.scaleToPortraitWidth(30);
                view.getLayoutParams().height = metrics.scaleToPortraitWidth(30);
            }

        }

    }
}
