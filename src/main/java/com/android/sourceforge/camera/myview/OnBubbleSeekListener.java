/*
 * Seek callbacks that give progress both as an int and as a float.
 */
package com.android.sourceforge.camera.myview;

public interface OnBubbleSeekListener {
    void onStartTracking(int progress, float progressFloat);

    void onStopTracking(int progress, float progressFloat);

    void onProgressChanged(int progress, float progressFloat);
}
