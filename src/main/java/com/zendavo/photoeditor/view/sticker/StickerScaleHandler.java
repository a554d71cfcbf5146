/*
 * Scales a sticker evenly by the ratio of the finger's distance from the sticker's center between
 * one touch event and the next.
 */
package com.zendavo.photoeditor.view.sticker;

import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * Scales the sticker about its center by how far the handle moves from or toward it.
 */
public class StickerScaleHandler implements StickerHandler {
    private float lastDistance;

    @Override
    public void onDown(StickerView view, StickerConfig sticker, MotionEvent event) {
        lastDistance = distance(sticker.getCenter(), event);
    }

    @Override
    public void onMove(StickerView view, StickerConfig sticker, MotionEvent event) {
        PointF center = sticker.getCenter();
        float distance = distance(center, event);
        // A zero distance would divide by zero or shrink the picture to nothing; moving from 100
        // to 120 pixels away scales by 1.2 about the center.
        if (lastDistance > 0 && distance > 0) {
            float scale = distance / lastDistance;
            sticker.getMatrix().postScale(scale, scale, center.x, center.y);
            sticker.update();
        }
        // Kept even when the step was skipped, so the next move measures from here.
        lastDistance = distance;
    }

    @Override
    public void onUp(StickerView view, StickerConfig sticker, MotionEvent event) {
    }

    private static float distance(PointF center, MotionEvent event) {
        return (float) Math.hypot(event.getX() - center.x, event.getY() - center.y);
    }
}
