/*
 * Wraps the platform ScaleGestureDetector and registers itself as that detector's callback. Each
 * platform callback is passed on to the OnScaleListener with this wrapper as the argument, so the
 * listener reads the focus point and the scale factor through the getters here. A two-finger scale
 * is only seen if the owner passes its touch events to onTouchEvent.
 */
package com.zendavo.photoeditor.photoeditor.view.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * The platform's two-finger scale detector, reporting to an OnScaleListener.
 */
public class ScaleDetector implements ScaleGestureDetector.OnScaleGestureListener {
    private final ScaleGestureDetector detector;
    private final OnScaleListener listener;

    public ScaleDetector(Context context, OnScaleListener listener) {
        this.listener = listener;
        // The listener is stored before the detector is built, and the detector gets this wrapper
        // as its callback.
        detector = new ScaleGestureDetector(context, this);
    }

    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }

    public boolean isInProgress() {
        return detector.isInProgress();
    }

    public float getFocusX() {
        return detector.getFocusX();
    }

    public float getFocusY() {
        return detector.getFocusY();
    }

    public float getScaleFactor() {
        return detector.getScaleFactor();
    }

    @Override
    public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        // The listener's answer goes back to the platform, which uses it to decide whether to
        // reset the scale factor.
        return listener.onScale(this);
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        return listener.onScaleBegin(this);
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
        listener.onScaleEnd(this);
    }
}
