package com.zendavo.photoeditor.photoeditor.view;

/**
 * Receives the pen size level (0, 1 or 2) picked in SizeView.
 */
public interface OnSizeSelectedListener {
    void onSizeSelected(int level);
}
