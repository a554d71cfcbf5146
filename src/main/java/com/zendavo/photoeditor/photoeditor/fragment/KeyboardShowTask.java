/*
 * Posted to the edit text by StickerTextListener to ask for the soft keyboard; flag 0 passes no
 * extra options to showSoftInput.
 */
package com.zendavo.photoeditor.photoeditor.fragment;

import android.view.inputmethod.InputMethodManager;

class KeyboardShowTask implements Runnable {
    final StickerTextListener parent;
    final InputMethodManager inputManager;

    KeyboardShowTask(StickerTextListener stickerTextListener, InputMethodManager inputMethodManager) {
        this.parent = stickerTextListener;
        this.inputManager = inputMethodManager;
    }

    @Override
    public void run() {
        this.inputManager.showSoftInput(this.parent.editor.editText, 0);
    }
}
