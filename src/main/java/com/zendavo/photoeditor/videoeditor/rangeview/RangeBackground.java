package com.zendavo.photoeditor.videoeditor.rangeview;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Dims the parts of the frame strip outside the chosen range, the full bar height (twice y).
 */
class RangeBackground {
    private final float y;
    private final Paint paint;

    RangeBackground(float y) {
        this.y = y;
        paint = new Paint();
        paint.setColor(0x99000000);
    }

    void draw(Canvas canvas, Thumb left, Thumb right) {
        float bottom = y * 2;
        canvas.drawRect(0, 0, left.getPosition(), bottom, paint);
        canvas.drawRect(right.getPosition(), 0, canvas.getWidth(), bottom, paint);
    }
}
