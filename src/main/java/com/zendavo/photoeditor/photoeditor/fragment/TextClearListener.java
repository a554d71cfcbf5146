/*
 * When dismissed while the edit box is on screen, hides the box and clears its text with
 * ignoreTextChanges set around the clear. The value argument is unused, and onReset does nothing.
 */
package com.zendavo.photoeditor.photoeditor.fragment;

import android.view.View;

import com.zendavo.photoeditor.photoeditor.listener.ProgressListener;

class TextClearListener implements ProgressListener {
    final TextStickerFragment editor;

    TextClearListener(TextStickerFragment textStickerFragment) {
        this.editor = textStickerFragment;
    }

    @Override
    public void onDismissed(int value) {
        // isShown is false if the box or any of its ancestors is not visible.
        if (this.editor.editTextLayout.isShown()) {
            this.editor.editTextLayout.setVisibility(View.INVISIBLE);
            this.editor.ignoreTextChanges = true;
            this.editor.editText.setText("");
            this.editor.ignoreTextChanges = false;
        }
    }

    @Override
    public void onReset(int value) {
    }
}
