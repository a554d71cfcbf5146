/*
 * Tap handler whose only behaviour is the ignoreTaps flag: down and long press do nothing, while
 * single and double taps are reported handled only when taps are not ignored.
 */
package com.android.sourceforge.camera.fragment;

import android.view.MotionEvent;

import com.android.sourceforge.camera.gesture.TapHandler;

class SimpleGestureListener implements TapHandler {
    final boolean ignoreTaps;

    @Override
    public void onDown(MotionEvent motionEvent) {
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {
    }

    SimpleGestureListener(RightFragment rightFragment, boolean ignoreTaps) {
        this.ignoreTaps = ignoreTaps;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return !this.ignoreTaps;
    }

    @Override
    public boolean onDoubleTap(MotionEvent motionEvent) {
        return !this.ignoreTaps;
    }
}
