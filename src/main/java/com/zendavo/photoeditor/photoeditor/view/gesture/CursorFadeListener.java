/*
 * Animation listener for DoodleHistory that scales the doodle view by the animated value around
 * the owner's point, converted with toX and toY, while easing its translation from the fade offset
 * down to zero.
 */
package com.zendavo.photoeditor.photoeditor.view.gesture;

import android.animation.ValueAnimator;

class CursorFadeListener implements ValueAnimator.AnimatorUpdateListener {

	final DoodleHistory owner;

	CursorFadeListener(DoodleHistory owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator va) {
		float tAlpha = (float) va.getAnimatedValue(), fraction = va.getAnimatedFraction();
		this.owner.doodleView.setScale(tAlpha, this.owner.doodleView.toX(this.owner.pointX), this.owner.doodleView.toY(this.owner.pointY));
		this.owner.doodleView.setTranslation((1 - fraction) * this.owner.fadeX, (1 - fraction) * this.owner.fadeY);
	}
}
