/*
 * A Runnable that hides TextStickerFragment's button layout when run; it changes only that
 * visibility.
 */
package com.zendavo.photoeditor.photoeditor.fragment;

import android.view.View;

class HideAdjustLabelTask implements Runnable {
    final TextStickerFragment editor;

    HideAdjustLabelTask(TextStickerFragment textStickerFragment) {
        this.editor = textStickerFragment;
    }

    @Override
    public void run() {
        // Invisible, so the layout keeps its space.
        this.editor.buttonLayout.setVisibility(View.INVISIBLE);
    }
}
