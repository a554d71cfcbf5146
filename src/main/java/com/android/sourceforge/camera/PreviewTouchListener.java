/*
 * Hands every touch on the preview to MainActivity's gestureDetector and returns its result, so
 * the event counts as consumed only when the detector reports it handled.
 */
package com.android.sourceforge.camera;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

class PreviewTouchListener implements View.OnTouchListener {

    final MainActivity activity;

    PreviewTouchListener(MainActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return activity.gestureDetector.onTouchEvent(event);
    }
}
