/*
 * UI-thread completion of a frame render posted by RenderFrameRunnable: it hides the progress
 * indicator, applies the captured bitmap to the activity, and then calls onBackPressed, the same
 * exit the panel's cancel button uses.
 */
package com.zendavo.photoeditor.photoeditor.fragment;

import android.graphics.Bitmap;

class ApplyFrameResultRunnable implements Runnable {
    final Bitmap bitmap;
    final RenderFrameRunnable owner;

    ApplyFrameResultRunnable(RenderFrameRunnable renderFrameRunnable, Bitmap bitmap) {
        this.owner = renderFrameRunnable;
        this.bitmap = bitmap;
    }

    public void run() {
        this.owner.fragment.activity.setProgressVisible(false);
        this.owner.fragment.activity.applyBitmap(this.bitmap);
        this.owner.fragment.activity.onBackPressed();
    }
}
