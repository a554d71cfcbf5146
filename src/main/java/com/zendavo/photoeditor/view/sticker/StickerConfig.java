package com.zendavo.photoeditor.view.sticker;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;

import com.zendavo.photoeditor.puzzle.editor.free.CellRect;

/**
 * One image sticker of a {@link StickerView}: its drawable, the matrix that places it, the cell it
 * starts in and the listener told about taps and closing.
 */
public class StickerConfig implements StickerData {
    private final Matrix matrix = new Matrix();
    private Drawable drawable;
    private StickerListener listener;
    StickerView view;
    CellRect cell;
    /**
     * False until the matrix has been set from the cell or from a saved state.
     */
    boolean placed;

    public StickerConfig() {
    }

    public void setStickerListener(StickerListener listener) {
        this.listener = listener;
    }

    StickerListener getStickerListener() {
        return listener;
    }

    Drawable getDrawable() {
        return drawable;
    }

    /**
     * Shows a new picture. A placed sticker keeps its size on screen when the new picture has
     * another pixel size.
     */
    public void setDrawable(Drawable drawable) {
        Drawable old = this.drawable;
        this.drawable = drawable;
        if (placed && old != null && drawable != null && old.getIntrinsicWidth() > 0 && old.getIntrinsicHeight() > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            matrix.preScale(old.getIntrinsicWidth() / (float) drawable.getIntrinsicWidth(),
                    old.getIntrinsicHeight() / (float) drawable.getIntrinsicHeight());
        }
        if (view != null) {
            view.place(this);
        }
        update();
    }

    /**
     * The center of the picture in view coordinates.
     */
    public PointF getCenter() {
        float[] point = new float[2];
        if (drawable != null) {
            point[0] = drawable.getIntrinsicWidth() / 2f;
            point[1] = drawable.getIntrinsicHeight() / 2f;
        }
        matrix.mapPoints(point);
        return new PointF(point[0], point[1]);
    }

    /**
     * The live matrix; call {@link #update()} after changing it.
     */
    public Matrix getMatrix() {
        return matrix;
    }

    /**
     * Redraws the view after a change.
     */
    public void update() {
        if (view != null) {
            view.invalidate();
        }
    }

    @Override
    public Object getState() {
        return new Matrix(matrix);
    }

    @Override
    public void setMatrix(Matrix matrix) {
        if (matrix != null) {
            this.matrix.set(matrix);
            placed = true;
            update();
        }
    }
}
