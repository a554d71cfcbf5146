/*
 * Shrinks the text sticker view so its box matches the background bitmap's aspect ratio, keeping
 * one side and cutting the other.
 */
package com.zendavo.photoeditor.photoeditor.fragment;

import android.view.ViewGroup;

class AspectRatioFitter implements Runnable {
    final TextStickerFragment editor;

    AspectRatioFitter(TextStickerFragment textStickerFragment) {
        this.editor = textStickerFragment;
    }

    @Override
    public void run() {
        float height = (float) this.editor.backgroundBitmap.getHeight() / (float) this.editor.backgroundBitmap.getWidth();
        float width = (float) this.editor.stickerView.getWidth();
        float viewHeight = (float) this.editor.stickerView.getHeight();
        float viewRatio = viewHeight / width;
        ViewGroup.LayoutParams layoutParams = this.editor.stickerView.getLayoutParams();
        // For a 1000 x 800 view (ratio 0.8), a bitmap with ratio 1.6 gets width 800 / 1.6 = 500,
        // and one with ratio 0.5 gets height 500.
        if (height > viewRatio) {
            layoutParams.width = (int) (viewHeight / height);
        } else if (height < viewRatio) {
            layoutParams.height = (int) (width * height);
        }
        this.editor.stickerView.setLayoutParams(layoutParams);
    }
}
