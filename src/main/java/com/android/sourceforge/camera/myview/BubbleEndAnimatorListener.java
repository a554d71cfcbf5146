/*
 * Finishes a thumb animation: hides the bubble unless it is pinned visible, recomputes progress
 * from the thumb's final x, clears dragging, marks the touch seek finished and redraws.
 */
package com.android.sourceforge.camera.myview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class BubbleEndAnimatorListener extends AnimatorListenerAdapter {
    final BubbleSeekBar seekBar;

    BubbleEndAnimatorListener(BubbleSeekBar bar) {
        seekBar = bar;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        if (!this.seekBar.alwaysShowBubble) {
            this.seekBar.hideBubble();
        }
        // Maps thumb x back to a value: with min 0, delta 100, trackLeft 20, trackLength 200 and
        // the thumb at 120, progress is 50.
        this.seekBar.progress = this.seekBar.min + ((this.seekBar.thumbCenterX - this.seekBar.trackLeft) * this.seekBar.delta / this.seekBar.trackLength);
        this.seekBar.thumbDragging = false;
        this.seekBar.touchSeekFinished = true;
        this.seekBar.invalidate();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!this.seekBar.alwaysShowBubble) {
            this.seekBar.hideBubble();
        }
        this.seekBar.progress = this.seekBar.min + ((this.seekBar.thumbCenterX - this.seekBar.trackLeft) * this.seekBar.delta / this.seekBar.trackLength);
        this.seekBar.thumbDragging = false;
        this.seekBar.touchSeekFinished = true;
        this.seekBar.invalidate();
        // The listener is notified only from onAnimationEnd, never from onAnimationCancel.
        if (this.seekBar.progressListener != null) {
            this.seekBar.progressListener.onStopTracking(this.seekBar.getProgress(), this.seekBar.getProgressFloat());
        }
    }
}
