/*
 * Shrinks one side of stickerView's layout so its aspect ratio matches the original bitmap,
 * keeping the other side at its laid-out size.
 */
package com.zendavo.photoeditor.photoeditor.fragment;

import android.view.ViewGroup;

class FitStickerViewTask implements Runnable {

  final StickerFragment fragment;

  FitStickerViewTask(StickerFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void run() {
    float bitmapRatio =
        (float) fragment.originalBitmap.getHeight() / fragment.originalBitmap.getWidth();
    int width = fragment.stickerView.getWidth();
    int height = fragment.stickerView.getHeight();
    float viewRatio = height / (float) width;
    ViewGroup.LayoutParams params = fragment.stickerView.getLayoutParams();
    // Example: a 1000 by 2000 bitmap has ratio 2 and a 1000 by 1500 view has 1.5, so width becomes
    // 1500 / 2 = 750 and height stays; equal ratios change nothing.
    if (bitmapRatio > viewRatio) {
      params.width = (int) (height / bitmapRatio);
    } else if (bitmapRatio < viewRatio) {
      params.height = (int) (width * bitmapRatio);
    }
    fragment.stickerView.setLayoutParams(params);
  }
}
