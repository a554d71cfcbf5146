/*
 * On each animation frame, moves the thumb to the animated x, recomputes progress, shifts the
 * bubble by the same offset, updates its text and notifies the listener.
 */
package com.android.sourceforge.camera.myview;

import android.animation.ValueAnimator;

class BubbleValueAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final BubbleSeekBar seekBar;

    BubbleValueAnimatorUpdateListener(BubbleSeekBar bar) {
        seekBar = bar;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        this.seekBar.thumbCenterX = ((Float) animation.getAnimatedValue()).floatValue();
        this.seekBar.progress = this.seekBar.min + ((this.seekBar.thumbCenterX - this.seekBar.trackLeft) * this.seekBar.delta / this.seekBar.trackLength);
        // The bubble follows the thumb: trackLeft 20, bubbleBaseX 50 and the thumb at 120 put the
        // bubble centre at 150.
        this.seekBar.bubbleCenterX = (this.seekBar.bubbleBaseX + this.seekBar.thumbCenterX) - this.seekBar.trackLeft;
        // The text shows the float value when floatType is set, otherwise the int value.
        this.seekBar.bubbleView.setText(this.seekBar.floatType ? String.valueOf(this.seekBar.getProgressFloat()) : String.valueOf(this.seekBar.getProgress()));
        this.seekBar.invalidate();
        if (this.seekBar.progressListener != null) {
            this.seekBar.progressListener.onProgressChanged(this.seekBar.getProgress(), this.seekBar.getProgressFloat());
        }
    }
}
