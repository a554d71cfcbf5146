/*
 * Reads the rendered bitmap from BlurFragment's GPU view and posts FilteredBitmapApplier to the
 * activity's UI thread to apply it.
 */
package com.zendavo.photoeditor.photoeditor.fragment;

import android.graphics.Bitmap;

class FilteredBitmapTask implements Runnable {
    final BlurFragment parent;

    FilteredBitmapTask(BlurFragment blurFragment) {
        this.parent = blurFragment;
    }

    @Override
    public void run() {
        Bitmap bitmap = this.parent.gpuImageView.getRenderer().getBitmap();
        this.parent.activity.runOnUiThread(new FilteredBitmapApplier(this, bitmap));
    }
}
