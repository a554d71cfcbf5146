/*
 * Drives gesture animation frame by frame by reposting itself on the view's animation queue about
 * every 10 ms. Each run first advances the owner's fling scroller, which moves the current state
 * to the scroller position. It then advances the owner's ease, which blends from one GestureInfo
 * state to another. If either produced a frame, it calls applyFrame and reposts. schedule starts
 * the loop, and the loop stops on its own once the scroller and the ease have both finished.
 */
package com.android.sourceforge.camera.gesture;

import android.view.View;

public abstract class FrameAnimator implements Runnable {
	private final View view;

	public FrameAnimator(View view) {
		this.view = view;
	}

	public void schedule() {
		this.view.postOnAnimationDelayed(this, 10);
	}

	@Override
	public final void run() {
		FlingRunner fling = (FlingRunner) this;
		boolean remaining = false;
		if (!fling.owner.scroller.isFinished()) {
			if (fling.owner.scroller.computeScrollOffset()) {
				float fromX = fling.owner.current.getX();
				float fromY = fling.owner.current.getY();
				float toX = (float) fling.owner.scroller.getCurrX();
				float toY = (float) fling.owner.scroller.getCurrY();
				fling.owner.onFlingMove(fromX, fromY, toX, toY);
				// If onFlingMove left the current position unchanged, the owner is told the fling
				// has stalled.
				if (GestureInfo.sameValue(fromX, fling.owner.current.getX()) && GestureInfo.sameValue(fromY, fling.owner.current.getY())) {
					fling.owner.onFlingStalled();
				}
				remaining = true;
			}
			if (fling.owner.scroller.isFinished()) {
				fling.owner.onFlingFinished();
			}
		}
		if (!fling.owner.ease.isFinished()) {
			fling.owner.ease.step();
			float progress = fling.owner.ease.getCurrentValue();
			GestureInfo current = fling.owner.current;
			GestureInfo from = fling.owner.from;
			GestureInfo to = fling.owner.to;
			float fromX = from.getX();
			float fromY = from.getY();
			float toX = to.getX();
			float toY = to.getY();
			// Each ease frame rebuilds current from from and then applies the interpolated scale
			// and rotation about from's position. It then translates by the same fraction of the
			// offset toward to, so no drift builds up across frames.
			current.set(from);
			if (!GestureInfo.sameValue(from.getScale(), to.getScale())) {
				current.setScale(ZoomController.interpolate(from.getScale(), to.getScale(), progress), fromX, fromY);
			}
			if (!GestureInfo.sameValue(from.getRotation(), to.getRotation())) {
				current.setRotation(ZoomController.interpolate(from.getRotation(), to.getRotation(), progress), fromX, fromY);
			}
			current.translateBy(ZoomController.interpolate(0.0f, toX - fromX, progress), ZoomController.interpolate(0.0f, toY - fromY, progress));
			if (fling.owner.ease.isFinished()) {
				fling.owner.onEaseFinished();
			}
			remaining = true;
		}
		if (remaining) {
			fling.owner.applyFrame();
		}
		if (remaining) {
			this.view.postOnAnimationDelayed(this, 10);
		}
	}
}
