/*
 * UI-thread step posted from the GL thread by HdrRenderRunnable that applies the read-back bitmap
 * to the activity and then calls onBackPressed. Unlike the frame path, it does not touch the
 * progress indicator.
 */
package com.zendavo.photoeditor.photoeditor.fragment;

import android.graphics.Bitmap;

class ApplyHdrResultRunnable implements Runnable {
    final Bitmap bitmap;
    final HdrRenderRunnable task;

    ApplyHdrResultRunnable(HdrRenderRunnable hdrRenderRunnable, Bitmap bitmap) {
        this.task = hdrRenderRunnable;
        this.bitmap = bitmap;
    }

    public void run() {
        this.task.fragment.activity.applyBitmap(this.bitmap);
        this.task.fragment.activity.onBackPressed();
    }
}
