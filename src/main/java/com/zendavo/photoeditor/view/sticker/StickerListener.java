package com.zendavo.photoeditor.view.sticker;

/**
 * Told about what the user does to one sticker of a {@link StickerView}.
 */
public interface StickerListener {
    /**
     * The sticker was tapped.
     */
    void showPopup();

    /**
     * The sticker was closed with its close handle and has left the view.
     */
    void removeItem();
}
