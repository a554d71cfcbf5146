/*
 * Passes gesture, double-tap and scale callbacks on to a delegate, adding scroll start and end
 * notices on top of the plain onScroll stream. Two flags follow the current gesture: onDown clears
 * both, onScaleBegin marks a scale and closes any open scroll, onScroll opens a scroll on its
 * first call, and onUp closes it. The host's scrollWhileScaling switch decides whether scrolling
 * may go on after a scale within one gesture.
 */
package com.zendavo.photoeditor.photoeditor.view.gesture;

import android.view.MotionEvent;

/**
 * Forwards gesture events to a delegate and reports where a scroll starts and ends.
 */
class GestureForwarder implements GestureCallback {

	private GestureCallback delegate;
	final DoodleRenderer host;
	private MotionEvent lastEvent;
	private boolean scaleInProgress;
	private boolean scrollInProgress;

	public GestureForwarder(DoodleRenderer DoodleRenderer, GestureCallback gesturecallback) {
		host = DoodleRenderer;
		scaleInProgress = false;
		scrollInProgress = false;
		delegate = gesturecallback;
	}

	public void onScaleEnd(ScaleDetector detector) {
		delegate.onScaleEnd(detector);
	}

	public boolean onScaleBegin(ScaleDetector detector) {
		scaleInProgress = true;
		if (scrollInProgress) {
			scrollInProgress = false;
			// Ends the open scroll with the last saved scroll event, since a scale has none of its
			// own; scrollInProgress being true means onScroll already stored lastEvent.
			delegate.onScrollEnd(lastEvent);
		}
		return delegate.onScaleBegin(detector);
	}

	public boolean onScale(ScaleDetector detector) {
		return delegate.onScale(detector);
	}

	public boolean onDoubleTap(MotionEvent motionevent) {
		return delegate.onDoubleTap(motionevent);
	}

	public boolean onDoubleTapEvent(MotionEvent motionevent) {
		return delegate.onDoubleTapEvent(motionevent);
	}

	public boolean onDown(MotionEvent motionevent) {
		scaleInProgress = false;
		scrollInProgress = false;
		return delegate.onDown(motionevent);
	}

	public boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float velocityX, float velocityY) {
		return delegate.onFling(motionevent, motionevent1, velocityX, velocityY);
	}

	public void onLongPress(MotionEvent motionevent) {
		delegate.onLongPress(motionevent);
	}

	public boolean onScroll(MotionEvent motionevent, MotionEvent motionevent1, float distanceX, float distanceY) {
		// once a scale happened in this gesture, scrolling is ignored unless the host allows it
		if (!host.scrollWhileScaling && scaleInProgress) {
			scrollInProgress = false;
			return false;
		}
		if (!scrollInProgress) {
			scrollInProgress = true;
			delegate.onScrollStart(motionevent);
		}
		if (lastEvent != null) {
			lastEvent.recycle();
		}
		// Keeps a private copy because the platform can reuse the passed event after the callback;
		// the earlier copy is recycled first so only one is held.
		lastEvent = MotionEvent.obtain(motionevent1);
		return delegate.onScroll(motionevent, motionevent1, distanceX, distanceY);
	}

	public void onShowPress(MotionEvent motionevent) {
		delegate.onShowPress(motionevent);
	}

	public boolean onSingleTapConfirmed(MotionEvent motionevent) {
		return delegate.onSingleTapConfirmed(motionevent);
	}

	public boolean onSingleTapUp(MotionEvent motionevent) {
		return delegate.onSingleTapUp(motionevent);
	}

	public void onScrollStart(MotionEvent motionevent) {
		delegate.onScrollStart(motionevent);
	}

	public void onScrollEnd(MotionEvent motionevent) {
		delegate.onScrollEnd(motionevent);
	}

	public void onUp(MotionEvent motionevent) {
		delegate.onUp(motionevent);
		if (scrollInProgress) {
			scrollInProgress = false;
			lastEvent = null;
			delegate.onScrollEnd(motionevent);
		}
	}


}
