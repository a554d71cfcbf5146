/*
 * Rotates a sticker by the change in the finger's angle around the sticker's center, measured from
 * one touch event to the next.
 */
package com.zendavo.photoeditor.view.sticker;

import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * Turns the sticker about its center as the handle goes around it.
 */
public class StickerRotateHandler implements StickerHandler {
    private float lastAngle;

    @Override
    public void onDown(StickerView view, StickerConfig sticker, MotionEvent event) {
        lastAngle = angle(sticker.getCenter(), event);
    }

    @Override
    public void onMove(StickerView view, StickerConfig sticker, MotionEvent event) {
        PointF center = sticker.getCenter();
        float angle = angle(center, event);
        // Only the increment since the last event is applied: going from 30 to 45 degrees turns
        // the sticker by 15 about its center, and since screen y grows downward, a positive step
        // turns it clockwise.
        sticker.getMatrix().postRotate(angle - lastAngle, center.x, center.y);
        sticker.update();
        lastAngle = angle;
    }

    @Override
    public void onUp(StickerView view, StickerConfig sticker, MotionEvent event) {
    }

    private static float angle(PointF center, MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY() - center.y, event.getX() - center.x));
    }
}
