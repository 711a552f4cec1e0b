package app.ui.helper;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * A round seek-bar thumb: a filled circle (pressedColor while pressed) with an outline and a
 * centre dot, drawn at the given size.
 */
public class ThumbDrawable extends Drawable {

    private final int color, pressedColor, centerColor, strokeWidth, strokeColor, radius, width, height;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean pressed;

    public ThumbDrawable(int color, int pressedColor, int centerColor, int strokeWidth, int strokeColor,
                         int radius, int width, int height) {
        this.color = color;
        this.pressedColor = pressedColor;
        this.centerColor = centerColor;
        this.strokeWidth = strokeWidth;
        this.strokeColor = strokeColor;
        this.radius = radius;
        this.width = width;
        this.height = height;
    }

    @Override
    public void draw(Canvas canvas) {
        float cx = getBounds().exactCenterX(), cy = getBounds().exactCenterY();
        float r = radius - strokeWidth / 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(pressed ? pressedColor : color);
        canvas.drawCircle(cx, cy, r, paint);
        paint.setColor(centerColor);
        canvas.drawCircle(cx, cy, r / 3f, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(strokeColor);
        canvas.drawCircle(cx, cy, r, paint);
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    protected boolean onStateChange(int[] state) {
        boolean nowPressed = false;
        for (int s : state)
            nowPressed |= s == android.R.attr.state_pressed;
        boolean changed = nowPressed != pressed;
        pressed = nowPressed;
        if (changed)
            invalidateSelf();
        return changed;
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
