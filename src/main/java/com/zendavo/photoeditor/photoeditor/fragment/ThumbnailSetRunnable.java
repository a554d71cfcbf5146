/*
 * Puts a rendered thumbnail into the image view of the holder that started the load;
 * ThumbnailLoadRunnable posts it with runOnUiThread so the view is changed on the UI thread.
 */
package com.zendavo.photoeditor.photoeditor.fragment;

import android.graphics.Bitmap;

class ThumbnailSetRunnable implements Runnable {
    final ThumbnailLoadRunnable loadRunnable;
    final Bitmap bitmap;

    ThumbnailSetRunnable(ThumbnailLoadRunnable thumbnailLoadRunnable, Bitmap thumbBitmap) {
        loadRunnable = thumbnailLoadRunnable;
        bitmap = thumbBitmap;
    }

    @Override
    public void run() {
        loadRunnable.viewHolder.thumbView.setImageBitmap(bitmap);
    }
}
