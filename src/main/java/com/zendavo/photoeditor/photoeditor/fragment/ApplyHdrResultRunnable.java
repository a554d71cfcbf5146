package com.zendavo.photoeditor.photoeditor.fragment;

import android.graphics.Bitmap;

/**
 * Applies the HDR result on the UI thread and then leaves the panel.
 */
class ApplyHdrResultRunnable implements Runnable {
    final Bitmap bitmap;
    final HdrRenderRunnable task;

    ApplyHdrResultRunnable(HdrRenderRunnable hdrRenderRunnable, Bitmap bitmap2) {
        this.task = hdrRenderRunnable;
        this.bitmap = bitmap2;
    }

    public void run() {
        this.task.fragment.activity.applyBitmap(this.bitmap);
        this.task.fragment.activity.onBackPressed();
    }
}
