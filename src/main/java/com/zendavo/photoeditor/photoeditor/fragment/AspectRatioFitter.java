package com.zendavo.photoeditor.photoeditor.fragment;

import android.view.ViewGroup;

/**
 * Resizes the sticker view so it has the same aspect ratio as the background bitmap. Only one side
 * is changed.
 */
class AspectRatioFitter implements Runnable {
    final TextStickerFragment editor;

    AspectRatioFitter(TextStickerFragment textStickerFragment) {
        this.editor = textStickerFragment;
    }

    @Override
    public void run() {
        float height = (float) this.editor.backgroundBitmap.getHeight() / (float) this.editor.backgroundBitmap.getWidth();
        float width = (float) this.editor.stickerView.getWidth();
        float height2 = (float) this.editor.stickerView.getHeight();
        float f = height2 / width;
        ViewGroup.LayoutParams layoutParams = this.editor.stickerView.getLayoutParams();
        // If the bitmap is taller than the view, the view keeps its height and loses width. For
        // example, ratio 2 in a 1000x1000 view gives width 500. Equal ratios leave the size as is.
        if (height > f) {
            layoutParams.width = (int) (height2 / height);
        } else if (height < f) {
            layoutParams.height = (int) (width * height);
        }
        this.editor.stickerView.setLayoutParams(layoutParams);
    }
}
