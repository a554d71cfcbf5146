package com.zendavo.photoeditor.videoeditor.rangeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;

/**
 * The bar the thumbs slide on: a line from x to x + length with evenly spaced ticks, and the tick
 * math that snaps thumbs to them.
 */
class TickScale {
    private final Paint paint;
    private final float leftX;
    private final float rightX;
    private final float y;
    private final int segments;
    private final float tickDistance;
    private final float tickHeight;

    TickScale(Context context, float x, float y, float length, int ticks, float tickHeightDp, float barWeight, int barColor) {
        leftX = x;
        rightX = x + length;
        this.y = y;
        segments = ticks - 1;
        tickDistance = length / segments;
        tickHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tickHeightDp,
                context.getResources().getDisplayMetrics());
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(barColor);
        paint.setStrokeWidth(barWeight);
    }

    void draw(Canvas canvas) {
        canvas.drawLine(leftX, y, rightX, y, paint);
        if (tickHeight > 0) {
            float half = tickHeight / 2f;
            for (int i = 0; i <= segments; i++) {
                float x = leftX + i * tickDistance;
                canvas.drawLine(x, y - half, x, y + half, paint);
            }
        }
    }

    float getMinPosition() {
        return leftX;
    }

    float getMaxPosition() {
        return rightX;
    }

    /**
     * The index of the tick nearest to the thumb, between 0 and the last tick.
     */
    int getNearestTickIndex(Thumb thumb) {
        if (tickDistance <= 0) {
            return 0;
        }
        int index = (int) ((thumb.getPosition() - leftX + tickDistance / 2f) / tickDistance);
        return Math.max(0, Math.min(segments, index));
    }

    /**
     * The x of the tick nearest to the thumb.
     */
    float getSnappedPosition(Thumb thumb) {
        return leftX + getNearestTickIndex(thumb) * tickDistance;
    }
}
