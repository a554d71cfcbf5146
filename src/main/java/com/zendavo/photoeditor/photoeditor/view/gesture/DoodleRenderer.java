package com.zendavo.photoeditor.photoeditor.view.gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns a DoodleView's touches into gestures for its DoodleHistory: taps, scrolls (with start and
 * end) and two-finger scaling.
 */
public class DoodleRenderer {
    /** When false, one-finger scrolling stops once a scale has started in the same gesture. */
    boolean scrollWhileScaling;

    private final GestureForwarder forwarder;
    private final GestureDetector gestureDetector;
    private final ScaleDetector scaleDetector;

    public DoodleRenderer(Context context, DoodleHistory history) {
        forwarder = new GestureForwarder(this, history);
        gestureDetector = new GestureDetector(context, forwarder);
        gestureDetector.setOnDoubleTapListener(forwarder);
        scaleDetector = new ScaleDetector(context, forwarder);
    }

    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            handled |= gestureDetector.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            forwarder.onUp(event);
        }
        return true;
    }
}
