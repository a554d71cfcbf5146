package com.zendavo.photoeditor.photoeditor.fragment;

class HideAdjustValueTask implements Runnable {
    final TextStickerFragment editor;

    HideAdjustValueTask(TextStickerFragment textStickerFragment) {
        this.editor = textStickerFragment;
    }

    @Override
    public void run() {
        // 4 is View.INVISIBLE: hidden, but it still takes layout space.
        this.editor.buttonLayout.setVisibility(4);
    }
}
