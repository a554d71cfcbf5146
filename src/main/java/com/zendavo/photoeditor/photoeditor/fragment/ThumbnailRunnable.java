/*
 * UI-thread step posted by FilterRenderRunnable that shows the rendered thumbnail in the holder's
 * thumbnail view, since views may only be changed on that thread.
 */
package com.zendavo.photoeditor.photoeditor.fragment;

import android.graphics.Bitmap;

class ThumbnailRunnable implements Runnable {
    final Bitmap bitmap;
    final FilterRenderRunnable task;

    ThumbnailRunnable(FilterRenderRunnable filterRenderRunnable, Bitmap bitmap) {
        this.task = filterRenderRunnable;
        this.bitmap = bitmap;
    }

    public void run() {
        this.task.holder.thumbView.setImageBitmap(this.bitmap);
    }
}
