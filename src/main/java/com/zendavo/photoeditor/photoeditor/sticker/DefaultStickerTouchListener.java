/*
 * A press starts icon-touch handling on the StickerView and a release finishes it. A tap reports
 * the current sticker as flipped, but only when the view has an operation listener.
 */
package com.zendavo.photoeditor.photoeditor.sticker;

import android.view.MotionEvent;

public class DefaultStickerTouchListener implements StickerTouchListener {

    @Override
    public void onDown(StickerView stickerView, MotionEvent event) {
        stickerView.startIconTouch(event);
    }

    @Override
    public void onUp(StickerView stickerView, MotionEvent event) {
        stickerView.finishIconTouch();
    }

    @Override
    public void onTap(StickerView stickerView, MotionEvent event) {
        if (stickerView.getOnStickerOperationListener() != null) {
            stickerView.getOnStickerOperationListener().onStickerFlipped(stickerView.getCurrentSticker());
        }
    }
}
