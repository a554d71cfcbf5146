/*
 * Renders the stickers at the original bitmap's resolution and hands the result to ApplyBitmapTask
 * on the UI thread.
 */
package com.zendavo.photoeditor.photoeditor.fragment;

import android.graphics.Bitmap;

class RenderStickersTask implements Runnable {

  final StickerFragment fragment;

  RenderStickersTask(StickerFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void run() {
    // One height ratio serves both axes because FitStickerViewTask matched the view's aspect ratio
    // to the bitmap's.
    float scale = (float) fragment.originalBitmap.getHeight() / fragment.stickerView.getHeight();
    Bitmap bitmap = fragment.stickerView.renderBitmap(scale);
    fragment.activity.runOnUiThread(new ApplyBitmapTask(this, bitmap));
  }
}
