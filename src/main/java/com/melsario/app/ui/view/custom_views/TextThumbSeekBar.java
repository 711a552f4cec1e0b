/*
 * SeekBar that draws a dollar label in centered orange text over the track, following the thumb
 * and showing the progress rounded down to a multiple of 25.
 */
package com.melsario.app.ui.view.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.SeekBar;

import app.ui.helper.FontSet;
import app.ui.helper.LayoutScaler;

public class TextThumbSeekBar extends SeekBar {
    private int labelSize;
    private TextPaint labelPaint;
    FontSet fonts;
    LayoutScaler sizer;

    public TextThumbSeekBar(Context context) {
        this(context, null);
    }
    public TextThumbSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public TextThumbSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        sizer = new LayoutScaler(context);
        fonts = new FontSet(context);
        // Same scaled size as the text, used in onDraw as the label width when shifting it toward
        // the middle.
        labelSize = sizer.scaleSp(50);
        labelPaint = new TextPaint();
        labelPaint.setColor(Color.parseColor("#F7941E"));
        labelPaint.setTextSize(sizer.scaleSp(50));
        labelPaint.setTypeface(fonts.regularFont);
        labelPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int proValue = getProgress();
        // round the label down to a step of 25
        int temp = proValue - (proValue % 25);
        String text = "$" + String.valueOf(temp);
        Rect bounds = new Rect();
        labelPaint.getTextBounds(text, 0, text.length(), bounds);

        int thumbOffset = getThumbOffset();
        // The left and right paddings less the thumb offset are the insets at each end; value is
        // the track width between them.
        int thumbWidth = getPaddingLeft() - thumbOffset;
        int paddingRightOfScrollbar = getPaddingRight() - thumbOffset;
        int value = getWidth() - thumbWidth - paddingRightOfScrollbar;
        float percent = (float) getProgress() / getMax();
        // The shift of labelSize times 0.5 minus percent moves the label right at the start and
        // left at the end, keeping it inside; with max 100 and progress 50 there is no shift. For
        // progress 137 the text is "$125".
        float xPos = percent * value + thumbWidth + labelSize * (0.5f - percent);
        // Adds half the text height to the view's middle to centre the label vertically, since
        // text is drawn from its baseline.
        float yPos = getHeight() / 2.0f + bounds.height() / 2.0f;
        canvas.drawText(text, xPos, yPos, labelPaint);
    }
}
