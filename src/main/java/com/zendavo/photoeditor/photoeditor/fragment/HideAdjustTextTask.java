package com.zendavo.photoeditor.photoeditor.fragment;

import android.view.View;

class HideAdjustTextTask implements Runnable {
    final TextStickerFragment editor;

    HideAdjustTextTask(TextStickerFragment textStickerFragment) {
        this.editor = textStickerFragment;
    }

    @Override
    public void run() {
        // The button layout is hidden but keeps its place.
        this.editor.buttonLayout.setVisibility(View.INVISIBLE);
    }
}
