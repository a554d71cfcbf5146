package com.zendavo.photoeditor.photoeditor.listener;

/**
 * Told when the soft keyboard goes away (onDismissed) or comes back (onReset); the value is the
 * height of the window area the keyboard covers, in pixels.
 */
public interface ProgressListener {
    void onDismissed(int value);

    void onReset(int value);
}
