package com.zendavo.photoeditor.photoeditor.fragment;

class HideAdjustTextTask implements Runnable {
    final TextStickerFragment editor;

    HideAdjustTextTask(TextStickerFragment textStickerFragment) {
        this.editor = textStickerFragment;
    }

    @Override
    public void run() {
        // 4 is View.INVISIBLE. The button layout is hidden but keeps its place.
        this.editor.buttonLayout.setVisibility(4);
    }
}
