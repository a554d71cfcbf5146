/*
 * Adapts the platform GestureDetector, double-tap and ScaleGestureDetector listeners to a
 * GestureBase, passing each callback straight through. Three callbacks differ: onShowPress does
 * nothing, onDoubleTap always returns false and onScale always returns true.
 */
package com.android.sourceforge.camera.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

class GestureForwarder implements GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener,
		ScaleGestureDetector.OnScaleGestureListener, GestureHandler {
	final GestureBase target;

	@Override
	public void onShowPress(MotionEvent event) {
	}

	GestureForwarder(GestureBase target, GestureHolder view) {
		this.target = target;
	}

	@Override
	public boolean onDown(MotionEvent event) {
		return this.target.onDown(event);
	}
	@Override
	public void onLongPress(MotionEvent event) {
		this.target.onLongPress(event);
	}
	@Override
	public boolean onSingleTapUp(MotionEvent event) {
		return this.target.onSingleTapUp(event);
	}
	@Override
	public boolean onDoubleTap(MotionEvent event) {
		// Double taps reach the target through onDoubleTapEvent instead.
		return false;
	}
	@Override
	public boolean onSingleTapConfirmed(MotionEvent event) {
		return this.target.onSingleTapConfirmed(event);
	}
	@Override
	public boolean onDoubleTapEvent(MotionEvent event) {
		return this.target.onDoubleTapEvent(event);
	}
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return this.target.onScroll(e1, e2, distanceX, distanceY);
	}
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return this.target.onFling(e1, e2, velocityX, velocityY);
	}
	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		this.target.onScale(detector);
		// Returning true tells ScaleGestureDetector that the event was handled. The detector then
		// resets its baseline, so each onScale reports only the change since the previous call.
		return true;
	}
	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		return this.target.onScaleBegin(detector);
	}
	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
		this.target.onScaleEnd(detector);
	}

}
