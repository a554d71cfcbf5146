/*
 * Draws a single drawable inside the sticker's own coordinate space, which the sticker matrix maps
 * onto the canvas. The drawable's bounds are cached in realBounds and refreshed whenever the
 * drawable changes.
 */
package com.zendavo.photoeditor.photoeditor.sticker;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A sticker that draws one drawable at its intrinsic size (200 px for a drawable without one).
 */
public class DrawableSticker extends AbstractSticker {
    private static final int DEFAULT_SIZE = 200;

    private Drawable drawable;
    /**
     * Local rectangle from (0, 0) to the current width and height. The constructor sets it and
     * setDrawable resets it.
     */
    private final Rect realBounds;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
        realBounds = new Rect(0, 0, getWidth(), getHeight());
    }

    @Override
    public void draw(Canvas canvas) {
        // The save and restore pair stops this sticker's matrix from affecting anything drawn
        // after it.
        canvas.save();
        canvas.concat(getMatrix());
        if (drawable != null) {
            drawable.setBounds(realBounds);
            drawable.draw(canvas);
        }
        canvas.restore();
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    public DrawableSticker setDrawable(Drawable drawable) {
        this.drawable = drawable;
        realBounds.set(0, 0, getWidth(), getHeight());
        return this;
    }

    @Override
    public int getWidth() {
        // -1 stands for a null drawable. Android also reports -1 for drawables that have no
        // intrinsic size, so both cases fall back to DEFAULT_SIZE.
        int width = drawable == null ? -1 : drawable.getIntrinsicWidth();
        return width > 0 ? width : DEFAULT_SIZE;
    }

    @Override
    public int getHeight() {
        int height = drawable == null ? -1 : drawable.getIntrinsicHeight();
        return height > 0 ? height : DEFAULT_SIZE;
    }
}
