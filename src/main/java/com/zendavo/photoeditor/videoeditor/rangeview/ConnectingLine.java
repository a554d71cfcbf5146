package com.zendavo.photoeditor.videoeditor.rangeview;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Frames the chosen range with a line along the top and the bottom of the bar, between the two
 * edge thumbs.
 */
class ConnectingLine {
    private static final float LINE_WIDTH = 4;
    private final int top;
    private final int height;
    private final int width;
    private final Paint paint;

    ConnectingLine(int top, int height, int width) {
        this.top = top;
        this.height = height;
        this.width = width;
        paint = new Paint();
        paint.setColor(0xFFFFFFFF);
        paint.setStrokeWidth(LINE_WIDTH);
    }

    void draw(Canvas canvas, Thumb left, Thumb right) {
        float start = Math.max(0, left.getPosition());
        float end = Math.min(width, right.getPosition());
        float half = LINE_WIDTH / 2;
        canvas.drawLine(start, top + half, end, top + half, paint);
        canvas.drawLine(start, top + height - half, end, top + height - half, paint);
    }
}
