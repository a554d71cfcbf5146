package com.lb.library.progress;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Default spinner image of CommenProgressView: a faint full ring with a bright 90 degree arc on
 * it, sized for one view. The view turns it; the drawable itself is still.
 */
public class ProgressDrawable extends Drawable {
    private final int width;
    private final int height;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public ProgressDrawable(int width, int height, int strokeWidth) {
        this.width = width;
        this.height = height;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(strokeWidth);
        ringPaint.setColor(0x40FFFFFF);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(Color.WHITE);
        // The largest centred square, inset by half the stroke so the ring is not clipped.
        float size = Math.min(width, height) - strokeWidth;
        float left = (width - size) / 2f;
        float top = (height - size) / 2f;
        oval.set(left, top, left + size, top + size);
    }

    /**
     * True when the drawable was made for another size than w x h.
     */
    public boolean isSizeChanged(int w, int h) {
        return w != width || h != height;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawOval(oval, ringPaint);
        canvas.drawArc(oval, -90f, 90f, false, arcPaint);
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
        ringPaint.setAlpha(alpha / 4);
        arcPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        ringPaint.setColorFilter(colorFilter);
        arcPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
