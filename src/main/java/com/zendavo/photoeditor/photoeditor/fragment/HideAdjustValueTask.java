/*
 * A Runnable that hides TextStickerFragment's button layout when run; it holds no state beyond the
 * fragment reference.
 */
package com.zendavo.photoeditor.photoeditor.fragment;

import android.view.View;

class HideAdjustValueTask implements Runnable {
    final TextStickerFragment editor;

    HideAdjustValueTask(TextStickerFragment textStickerFragment) {
        this.editor = textStickerFragment;
    }

    @Override
    public void run() {
        // Hidden, but it still takes layout space.
        this.editor.buttonLayout.setVisibility(View.INVISIBLE);
    }
}
