/*
 * Extends the platform gesture, double-tap and scale listeners with callbacks for when a scroll
 * starts, ends, and the finger lifts.
 */
package com.zendavo.photoeditor.photoeditor.view.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;

public interface GestureCallback extends GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener, OnScaleListener {
    public void onScrollStart(MotionEvent motionevent);

    public void onScrollEnd(MotionEvent motionevent);

    public void onUp(MotionEvent motionevent);
}
