/*
 * Reacts to sticker events for TextStickerFragment, and only selection does anything. When a
 * sticker is selected without being moved, the edit box is shown, filled with the sticker's text
 * and focused, and the keyboard is requested.
 */
package com.zendavo.photoeditor.photoeditor.fragment;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.cameraforphone11.camerapromax.R;
import com.zendavo.photoeditor.photoeditor.sticker.AbstractSticker;
import com.zendavo.photoeditor.photoeditor.sticker.StickerOperationListener;
import com.zendavo.photoeditor.photoeditor.sticker.TextSticker;

class StickerTextListener implements StickerOperationListener {
    final TextStickerFragment editor;

    StickerTextListener(TextStickerFragment textStickerFragment) {
        this.editor = textStickerFragment;
    }

    @Override
    public void onTouchEvent(MotionEvent motionEvent) {
    }

    @Override
    public void onStickerAdded(AbstractSticker abstractSticker) {
    }

    @Override
    public void onStickerSelected(AbstractSticker abstractSticker, boolean moved) {
        // The edit box opens only when moved is false. When moved is true, nothing happens.
        if (!moved) {
            this.editor.editTextLayout.setVisibility(View.VISIBLE);
            this.editor.editText.requestFocus();
            // The selected sticker is kept as the edit text's tag.
            this.editor.editText.setTag(abstractSticker);
            // The flag brackets the programmatic setText below and is cleared right after, so the
            // two steps must stay paired.
            this.editor.ignoreTextChanges = true;
            String text = ((TextSticker) abstractSticker).getText();
            // Text equal to the hint string, or empty text, is not copied, so the box keeps
            // whatever it held before.
            if (!this.editor.activity.getString(R.string.photoeditor_sticker_text_hint1).equals(text)) {
                if (!TextUtils.isEmpty(text)) {
                    this.editor.editText.setText(text);
                    // Cursor goes to the end, e.g. "Hello" puts the selection at 5.
                    this.editor.editText.setSelection(text.length());
                }
            }
            this.editor.ignoreTextChanges = false;
            // "input_method" is the name of the platform's input method service.
            InputMethodManager inputMethodManager = (InputMethodManager) this.editor.activity.getSystemService("input_method");
            // Posting defers showSoftInput to a later pass of the UI loop, after the requestFocus
            // above.
            this.editor.editText.post(new KeyboardShowTask(this, inputMethodManager));
        }
    }

    @Override
    public void onStickerDragStarted(AbstractSticker abstractSticker) {
    }

    @Override
    public void onStickerDeleted(AbstractSticker abstractSticker) {
    }

    @Override
    public void onStickerClicked(AbstractSticker abstractSticker) {
    }

    @Override
    public void onStickerDoubleTapped(AbstractSticker abstractSticker) {
    }

    @Override
    public void onStickerFlipped(AbstractSticker abstractSticker) {
    }
}
