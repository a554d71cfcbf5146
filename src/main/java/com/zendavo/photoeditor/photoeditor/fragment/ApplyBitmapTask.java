/*
 * Runs on the UI thread after stickers are rendered: hides the progress indicator, applies the
 * rendered bitmap to the activity, then leaves through onBackPressed.
 */
package com.zendavo.photoeditor.photoeditor.fragment;

import android.graphics.Bitmap;

class ApplyBitmapTask implements Runnable {

  final RenderStickersTask task;
  final Bitmap bitmap;

  ApplyBitmapTask(RenderStickersTask task, Bitmap bitmap) {
    this.task = task;
    this.bitmap = bitmap;
  }

  @Override public void run() {
    task.fragment.activity.setProgressVisible(false);
    task.fragment.activity.applyBitmap(bitmap);
    task.fragment.activity.onBackPressed();
  }
}
