package com.zendavo.photoeditor.view.sticker;

import android.graphics.Matrix;

/**
 * The placement of one sticker, as it is saved and put back.
 */
public interface StickerData {
    /**
     * A copy of the sticker's matrix.
     */
    Object getState();

    /**
     * Puts back a matrix from {@link #getState()}; null leaves the sticker where it is.
     */
    void setMatrix(Matrix matrix);
}
