package com.android.sourceforge.camera.myview;

/**
 * Every callback receives the progress as both an int and a float.
 */
public interface OnBubbleSeekListener {
    void onStartTracking(int i, float f);

    void onStopTracking(int i, float f);

    void onProgressChanged(int i, float f);
}
