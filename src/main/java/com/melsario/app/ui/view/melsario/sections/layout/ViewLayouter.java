/*
 * Scales padding, margins, sizes and header text styling and applies them to views in the section
 * screens. Each reference value is converted through a DisplayScaler built from the context's
 * display metrics. Callers pass four-element arrays in left, top, right, bottom order. Every view
 * this class touches must already have RelativeLayout.LayoutParams, because margins are set
 * through that cast. createBlinkAnimation stands apart from the rest and builds a new animation on
 * each call.
 */
package com.melsario.app.ui.view.melsario.sections.layout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.helper.DisplayScaler;
import app.ui.helper.FontSet;

public class ViewLayouter {
    private DisplayScaler metrics;
    private FontSet fonts;

    public ViewLayouter(Context activity) {
        metrics = new DisplayScaler(activity.getResources().getDisplayMetrics());
        fonts = new FontSet(activity);
    }

    @SuppressLint("NewApi")
    private void applyTextLayout(View v, int[] padding, int[] margins, ImageView iconView, int style, Typeface type, int textStyle) {
        // Padding and margins each need at least four entries. A shorter array throws
        // ArrayIndexOutOfBoundsException, and layout params of any other type throw
        // ClassCastException.
        int left = metrics.scaleToPortraitWidthCopy(padding[0]), top = metrics.scaleToPortraitWidthCopy(padding[1]), right = metrics.scaleToPortraitWidthCopy(padding[2]), bottom = metrics.scaleToPortraitWidthCopy(padding[3]);
        ((RelativeLayout.LayoutParams) v.getLayoutParams()).setMargins(metrics.scaleToPortraitWidthCopy(margins[0]), metrics.scaleToPortraitWidthCopy(margins[1]), metrics.scaleToPortraitWidthCopy(margins[2]), metrics.scaleToPortraitWidthCopy(margins[3]));
        v.setPadding(left, top, right, bottom);

        // A TextView takes the typeface and a text size scaled from style. Any other view, such as
        // a header ImageView, is instead set to a scaled 30 by 30 square.
        if (v instanceof TextView) {
            TextView label = (TextView) v;
            label.setTypeface(type, textStyle);
            label.setTextSize(metrics.scaleFloatToPortrait((float) style));

        } else {
            v.getLayoutParams().width = metrics.scaleToPortraitWidth(30);
            v.getLayoutParams().height = metrics.scaleToPortraitWidth(30);
        }

    }

    public Animation createBlinkAnimation(){
        // Fades from fully opaque to transparent in 500 ms and then reverses, repeating forever.
        // One out-and-back blink therefore takes 1000 ms at a constant rate.
        Animation blinkAnim = new AlphaAnimation(1,0);
        blinkAnim.setDuration(500);
        blinkAnim.setInterpolator(new LinearInterpolator());
        blinkAnim.setRepeatCount(Animation.INFINITE);
        blinkAnim.setRepeatMode(Animation.REVERSE);

        return blinkAnim;
    }

    @SuppressLint("NewApi")
    public void applyImageLayout(View v, int[] padding, int[] margins,
                                    int style, Typeface type, int textStyle) {
        int left = metrics.scaleToPortraitWidthCopy(padding[0]), top = metrics.scaleToPortraitWidthCopy(padding[1]), right = metrics.scaleToPortraitWidthCopy(padding[2]), bottom = metrics.scaleToPortraitWidthCopy(padding[3]);
        v.setPadding(left, top, right, bottom);
        ((RelativeLayout.LayoutParams) v.getLayoutParams()).setMargins(metrics.scaleToPortraitWidthCopy(margins[0]), metrics.scaleToPortraitWidthCopy(margins[1]), metrics.scaleToPortraitWidthCopy(margins[2]), metrics.scaleToPortraitWidthCopy(margins[3]));
        // Only ImageViews get the fixed scaled 31 by 31 size; other views keep their size and
        // receive only padding and margins.
        if (v instanceof ImageView) {
            v.getLayoutParams().width = metrics.scaleToPortraitWidth(31);
            v.getLayoutParams().height = metrics.scaleToPortraitWidth(31);
        }
    }

    public void applyHeaderLayout(TextView headerTxt, ImageView iconViewLeft, ImageView iconViewRight) {

        // Any of the three views may be null and is then skipped. The text gets scaled padding of
        // 5 and size 17, while both icons take the non-text branch.
        if (headerTxt != null) {
            applyTextLayout(headerTxt, new int[]{5, 5, 5, 5}, new int[]{0, 0, 0, 0},
                    null, 17, fonts.regularFont, Typeface.NORMAL);
        }

        if (iconViewLeft != null) {
            applyTextLayout(iconViewLeft, new int[]{5, 5, 5, 5}, new int[]{0, 0, 0, 0},
                    null, 0, null, Typeface.NORMAL);
        }

        if (iconViewRight != null) {
            applyTextLayout(iconViewRight, new int[]{5, 5, 5, 5}, new int[]{0, 0, 0, 0},
                    null, 0, null, Typeface.NORMAL);
        }
    }


}
