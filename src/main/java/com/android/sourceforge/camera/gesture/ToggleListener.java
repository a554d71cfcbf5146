package com.android.sourceforge.camera.gesture;

/**
 * Told when a single tap on the image is confirmed.
 */
public interface ToggleListener {
    void toggle();
}
