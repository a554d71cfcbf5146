/*
 * On the UI thread, hides the progress, gives the scaled sticker bitmap to the activity and then
 * leaves the text sticker screen.
 */
package com.zendavo.photoeditor.photoeditor.fragment;

import android.graphics.Bitmap;

class ScaledBitmapApplier implements Runnable {
    final Bitmap bitmap;
    final BitmapScaleTask adjuster;

    ScaledBitmapApplier(BitmapScaleTask bitmapScaleTask, Bitmap bitmap) {
        this.adjuster = bitmapScaleTask;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        this.adjuster.editor.activity.setProgressVisible(false);
        this.adjuster.editor.activity.applyBitmap(this.bitmap);
        this.adjuster.editor.activity.onBackPressed();
    }
}
