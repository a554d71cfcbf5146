package com.zendavo.photoeditor.view.sticker;

import android.view.MotionEvent;

/**
 * Removes the sticker when the finger is lifted on the handle.
 */
public class StickerCloseHandler implements StickerHandler {

    @Override
    public void onDown(StickerView view, StickerConfig sticker, MotionEvent event) {
    }

    @Override
    public void onMove(StickerView view, StickerConfig sticker, MotionEvent event) {
    }

    @Override
    public void onUp(StickerView view, StickerConfig sticker, MotionEvent event) {
        view.removeSticker(sticker);
    }
}
