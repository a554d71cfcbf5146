/*
 * Renders the sticker view into a bitmap scaled to the background bitmap, then hands it to
 * ScaledBitmapApplier on the UI thread.
 */
package com.zendavo.photoeditor.photoeditor.fragment;

import android.graphics.Bitmap;

class BitmapScaleTask implements Runnable {
    final TextStickerFragment editor;

    BitmapScaleTask(TextStickerFragment textStickerFragment) {
        this.editor = textStickerFragment;
    }

    @Override
    public void run() {
        // View-to-bitmap scale: a 2000 px bitmap over a 1000 px view gives 2.
        float height = (float) this.editor.backgroundBitmap.getHeight() / (float) this.editor.stickerView.getHeight();
        Bitmap scaledBitmap = this.editor.stickerView.renderBitmap(height);
        this.editor.activity.runOnUiThread(new ScaledBitmapApplier(this, scaledBitmap));
    }
}
