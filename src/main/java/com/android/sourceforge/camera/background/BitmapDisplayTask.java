/*
 * Runnable that gives a bitmap to the capture session's model, then refreshes the model only when
 * the session reports ready.
 */
package com.android.sourceforge.camera.background;

import android.graphics.Bitmap;

import com.android.sourceforge.camera.CaptureSession;

class BitmapDisplayTask implements Runnable {

    final CaptureSession target;

    final Bitmap bitmap;

    BitmapDisplayTask(ImageProcessor processor, CaptureSession target, Bitmap bitmap) {
        this.target = target;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        target.model.showBitmap(bitmap);
        if(target.isReady()) {
            target.model.refresh();
        }
    }

}
