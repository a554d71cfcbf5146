/*
 * Declares callbacks that receive a GestureInfo frame, either alone or with a direction state.
 */
package com.android.sourceforge.camera.gesture;

public interface TransformListener {
	public void onTransform(GestureInfo gestureFrame);

	public void onTransformBetween(GestureInfo direction, GestureInfo gestureFrame);

}
