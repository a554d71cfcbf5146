/*
 * Forwards each swipe-up gesture to the target fragment by calling its switchToPrevious method.
 */
package com.android.sourceforge.camera.fragment;

import com.android.sourceforge.camera.myview.OnSwipeUpListener;

class CallbackForwarder implements OnSwipeUpListener {
	final AnimFragment target;

	CallbackForwarder(AnimFragment target) {
		this.target = target;
	}
	
	@Override
	public void onSwipeUp() {
		target.switchToPrevious();
	}
}
