/*
 * Called by MyViewpager when a vertical swipe moves up more than 300.
 */
package com.android.sourceforge.camera.myview;

public interface OnSwipeUpListener {
    void onSwipeUp();
}
