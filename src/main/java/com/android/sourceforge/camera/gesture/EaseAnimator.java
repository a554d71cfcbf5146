/*
 * Runs a time-based ease from a start value to a target over 250 ms on an accelerate-decelerate
 * curve. start arms it, and each step recomputes the current value from elapsed realtime. Callers
 * poll step once per frame until it returns false, then read getCurrentValue.
 */
package com.android.sourceforge.camera.gesture;

import android.os.SystemClock;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import app.common.text.util.StringUtils;

public class EaseAnimator {
	private boolean finished = true;
	private float startValue, targetValue, currentValue;
	private long startTime;
	private long duration = 250;
	private final Interpolator interpolator = new AccelerateDecelerateInterpolator();

	public void start(float initialValue, float destinationValue) {
		this.finished = false;
		this.startTime = SystemClock.elapsedRealtime();
		this.startValue = initialValue;
		this.targetValue = destinationValue;
		this.currentValue = initialValue;
	}

	public boolean step() {
		if (this.finished) {
			return false;
		}
		long elapsedTime = SystemClock.elapsedRealtime() - this.startTime;
		// Once the duration has passed, the value snaps to the target and step returns false. The
		// last frame therefore still reads the exact end value.
		if (elapsedTime >= this.duration) {
			this.finished = true;
			this.currentValue = this.targetValue;
			return false;
		}
		float progress = (float) elapsedTime / (float) this.duration;
		float interpolatedProgress = this.interpolator.getInterpolation(progress);
		this.currentValue = StringUtils.lerp(this.targetValue, this.startValue, interpolatedProgress, this.startValue);
		return true;
	}

	public void stop() {
		this.finished = true;
	}

	public float getCurrentValue() {
		return this.currentValue;
	}

	public boolean isFinished() {
		return this.finished;
	}
}
