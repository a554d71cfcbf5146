/*
 * On the UI thread, hides the progress, gives AdjustFragment's rendered bitmap to the activity and
 * then leaves the adjust screen.
 */
package com.zendavo.photoeditor.photoeditor.fragment;

import android.graphics.Bitmap;

class RenderedBitmapApplier implements Runnable {
    final Bitmap bitmap;
    final RenderedBitmapTask parent;

    RenderedBitmapApplier(RenderedBitmapTask renderedBitmapTask, Bitmap bitmap) {
        this.parent = renderedBitmapTask;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        this.parent.fragment.activity.setProgressVisible(false);
        this.parent.fragment.activity.applyBitmap(this.bitmap);
        this.parent.fragment.activity.onBackPressed();
    }
}
