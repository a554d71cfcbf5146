package com.zendavo.photoeditor.photoeditor.sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * An icon drawn at one corner of the selected sticker (0 top left, 1 top right, 2 bottom left,
 * 3 bottom right); touching it hands the touch to its StickerTouchListener.
 */
public class StickerAction extends DrawableSticker implements StickerTouchListener {
    public static final int LEFT_TOP = 0;
    public static final int RIGHT_TOP = 1;
    public static final int LEFT_BOTTOM = 2;
    public static final int RIGHT_BOTTOM = 3;
    private static final int DEFAULT_RADIUS = 30;

    private final int corner;
    private float iconRadius = DEFAULT_RADIUS;
    private float x;
    private float y;
    private StickerTouchListener iconEvent;

    public StickerAction(Drawable drawable, int corner) {
        super(drawable);
        this.corner = corner;
    }

    public int getCorner() {
        return corner;
    }

    /**
     * Half the icon's drawn size, in pixels; also the touch radius.
     */
    public void setIconRadius(int radius) {
        iconRadius = radius;
    }

    public void setIconEvent(StickerTouchListener iconEvent) {
        this.iconEvent = iconEvent;
    }

    /** Puts the icon's centre at (x, y) in view pixels. */
    void moveTo(float x, float y) {
        this.x = x;
        this.y = y;
    }

    boolean isHit(float touchX, float touchY) {
        float dx = touchX - x;
        float dy = touchY - y;
        // A little larger than drawn, so the icon is easy to hit.
        float reach = iconRadius * 1.5f;
        return dx * dx + dy * dy <= reach * reach;
    }

    @Override
    public void draw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        drawable.setBounds((int) (x - iconRadius), (int) (y - iconRadius), (int) (x + iconRadius), (int) (y + iconRadius));
        drawable.draw(canvas);
    }

    @Override
    public void onDown(StickerView stickerView, android.view.MotionEvent event) {
        if (iconEvent != null) {
            iconEvent.onDown(stickerView, event);
        }
    }

    @Override
    public void onUp(StickerView stickerView, android.view.MotionEvent event) {
        if (iconEvent != null) {
            iconEvent.onUp(stickerView, event);
        }
    }

    @Override
    public void onTap(StickerView stickerView, android.view.MotionEvent event) {
        if (iconEvent != null) {
            iconEvent.onTap(stickerView, event);
        }
    }
}
