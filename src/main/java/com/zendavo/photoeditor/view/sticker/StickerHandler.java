package com.zendavo.photoeditor.view.sticker;

import android.view.MotionEvent;

/**
 * What dragging one corner handle of the selected sticker does.
 */
public interface StickerHandler {
    void onDown(StickerView view, StickerConfig sticker, MotionEvent event);

    void onMove(StickerView view, StickerConfig sticker, MotionEvent event);

    void onUp(StickerView view, StickerConfig sticker, MotionEvent event);
}
