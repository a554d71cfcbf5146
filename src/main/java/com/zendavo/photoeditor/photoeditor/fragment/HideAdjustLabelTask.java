package com.zendavo.photoeditor.photoeditor.fragment;

class HideAdjustLabelTask implements Runnable {
    final TextStickerFragment editor;

    HideAdjustLabelTask(TextStickerFragment textStickerFragment) {
        this.editor = textStickerFragment;
    }

    @Override
    public void run() {
        // 4 is View.INVISIBLE, so the layout keeps its space.
        this.editor.buttonLayout.setVisibility(4);
    }
}
