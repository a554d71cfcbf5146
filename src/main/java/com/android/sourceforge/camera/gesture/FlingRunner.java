/*
 * Binds a FrameAnimator to the GestureBase whose scroller and ease it drives.
 */
package com.android.sourceforge.camera.gesture;

import android.view.View;

class FlingRunner extends FrameAnimator {
	final GestureBase owner;

	public FlingRunner(GestureBase owner, View view) {
		super(view);
		this.owner = owner;
	}
}
