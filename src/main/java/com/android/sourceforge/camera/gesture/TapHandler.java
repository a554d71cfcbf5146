/*
 * Declares callbacks for double tap, down, long press and single tap-up; two of them return
 * booleans.
 */
package com.android.sourceforge.camera.gesture;

import android.view.MotionEvent;

public interface TapHandler {
	public boolean onDoubleTap(MotionEvent event);

	public void onDown(MotionEvent event);

	public void onLongPress(MotionEvent event);

	public boolean onSingleTapUp(MotionEvent event);

}
