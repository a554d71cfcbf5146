package app.media.storage;

/**
 * Lock shared by the code that writes bitmaps to storage (CommonUtils.saveBitmap synchronizes on
 * this class), so two saves never create the same file at once.
 */
public final class BitmapStorage {
    private BitmapStorage() {
    }
}
