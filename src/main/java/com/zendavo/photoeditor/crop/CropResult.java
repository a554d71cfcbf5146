package com.zendavo.photoeditor.crop;

import android.graphics.Bitmap;

/**
 * The outcome of CropImageView.startCrop: the cropped bitmap, or null when nothing could be cut.
 */
public class CropResult {
    private final Bitmap bitmap;

    public CropResult(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
