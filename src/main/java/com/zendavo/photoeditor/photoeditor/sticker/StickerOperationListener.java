/*
 * Callbacks a StickerView user implements to hear when stickers are added, clicked, deleted,
 * double-tapped, dragged, selected or flipped, and to receive raw touch events.
 */
package com.zendavo.photoeditor.photoeditor.sticker;

import android.view.MotionEvent;

/**
 * The operation callback for StickerView
 */
public interface StickerOperationListener {
    void onStickerAdded(AbstractSticker sticker);

    void onStickerClicked(AbstractSticker sticker);

    void onStickerDeleted(AbstractSticker sticker);

    void onStickerDoubleTapped(AbstractSticker sticker);

    void onStickerDragStarted(AbstractSticker sticker);

    void onTouchEvent(MotionEvent event);

    void onStickerSelected(AbstractSticker sticker, boolean moved);

    void onStickerFlipped(AbstractSticker sticker);

}
