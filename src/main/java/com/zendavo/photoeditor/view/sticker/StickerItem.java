package com.zendavo.photoeditor.view.sticker;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;

/**
 * A handle drawn at one corner of the selected sticker: 0 top left, 1 top right, 2 bottom left,
 * 3 bottom right. Dragging it runs its handler.
 */
public class StickerItem {
    private final Drawable drawable;
    private final int corner;
    private float size = 24;
    private StickerHandler handler;

    public StickerItem(Drawable drawable, int corner) {
        this.drawable = drawable;
        this.corner = corner;
    }

    /**
     * Half the handle's width and height, in pixels.
     */
    public void setSize(float size) {
        this.size = size;
    }

    public void setHandler(StickerHandler handler) {
        this.handler = handler;
    }

    StickerHandler getHandler() {
        return handler;
    }

    int getCorner() {
        return corner;
    }

    boolean contains(PointF position, float x, float y) {
        // The touch area is twice the drawn size, so the small handles are easy to hit.
        return Math.abs(x - position.x) <= size * 2 && Math.abs(y - position.y) <= size * 2;
    }

    void draw(Canvas canvas, PointF position) {
        if (drawable != null) {
            drawable.setBounds((int) (position.x - size), (int) (position.y - size),
                    (int) (position.x + size), (int) (position.y + size));
            drawable.draw(canvas);
        }
    }
}
