package com.zendavo.photoeditor.photoeditor.sticker;

import android.view.MotionEvent;

/**
 * The delete icon: lifting the finger on it removes the selected sticker.
 */
public class DeleteAction implements StickerTouchListener {
    @Override
    public void onDown(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onUp(StickerView stickerView, MotionEvent event) {
        stickerView.removeCurrentSticker();
    }

    @Override
    public void onTap(StickerView stickerView, MotionEvent event) {
    }
}
