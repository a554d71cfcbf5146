/*
 * Runnable that asks the input method manager to show the keyboard for the stored EditText with no
 * flags. ToastUtils.showSoftInput posts it with a delay.
 */
package com.lb.library;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class ShowSoftInputTask implements Runnable {
    final InputMethodManager inputMethodManager;
    final EditText editText;

    @Override
    public void run() {
        inputMethodManager.showSoftInput(editText, 0);
    }

    ShowSoftInputTask(InputMethodManager inputMethodManager_, EditText editText_) {
        inputMethodManager = inputMethodManager_;
        editText = editText_;
    }
}
