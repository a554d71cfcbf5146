/*
 * Reads the bitmap rendered by AdjustFragment's GPU view and posts RenderedBitmapApplier to the
 * activity's UI thread to apply it.
 */
package com.zendavo.photoeditor.photoeditor.fragment;

import android.graphics.Bitmap;

class RenderedBitmapTask implements Runnable {
    final AdjustFragment fragment;

    RenderedBitmapTask(AdjustFragment adjustFragment) {
        this.fragment = adjustFragment;
    }

    @Override
    public void run() {
        Bitmap bitmap = this.fragment.imageView.getRenderer().getBitmap();
        this.fragment.activity.runOnUiThread(new RenderedBitmapApplier(this, bitmap));
    }
}
