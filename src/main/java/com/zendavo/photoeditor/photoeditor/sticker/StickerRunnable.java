/*
 * Defers adding a sticker. It captures the view, the sticker and the index, then calls
 * StickerView.addStickerAt with them when the runnable is run.
 */
package com.zendavo.photoeditor.photoeditor.sticker;

class StickerRunnable implements Runnable {
    final StickerView stickerView;
    final AbstractSticker sticker;
    final int position;

    StickerRunnable(StickerView stickerView, AbstractSticker sticker, int position) {
        this.stickerView = stickerView;
        this.sticker = sticker;
        this.position = position;
    }

    @Override
    public void run() {
        stickerView.addStickerAt(sticker, position);
    }
}
