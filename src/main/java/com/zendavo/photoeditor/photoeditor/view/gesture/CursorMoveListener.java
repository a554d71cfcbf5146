/*
 * Animation listener for DoodleHistory that sets the doodle view's X translation to the animated
 * value and moves its Y linearly from moveStart to moveEnd.
 */
package com.zendavo.photoeditor.photoeditor.view.gesture;

import android.animation.ValueAnimator;

class CursorMoveListener implements ValueAnimator.AnimatorUpdateListener {

	final DoodleHistory owner;

	CursorMoveListener(DoodleHistory owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator va) {
		float tradius = (float) va.getAnimatedValue(), fraction = va.getAnimatedFraction();
		// With moveStart 0 and moveEnd 200, a fraction of 0.5 gives a Y translation of 100.
		this.owner.doodleView.setTranslation(tradius, this.owner.moveStart + (this.owner.moveEnd - this.owner.moveStart) * fraction);
	}
}
