/*
 * Hook for press, release and tap, each given the StickerView and the MotionEvent that caused it.
 */
package com.zendavo.photoeditor.photoeditor.sticker;

import android.view.MotionEvent;

public interface StickerTouchListener {
  void onDown(StickerView stickerView, MotionEvent event);
  void onUp(StickerView stickerView, MotionEvent event);
  void onTap(StickerView stickerView, MotionEvent event);
}
