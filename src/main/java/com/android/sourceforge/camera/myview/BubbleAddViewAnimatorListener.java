/*
 * Shows the seek bar's bubble by adding it as a window the moment an animation starts.
 */
package com.android.sourceforge.camera.myview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class BubbleAddViewAnimatorListener extends AnimatorListenerAdapter {
    final BubbleSeekBar seekBar;

    BubbleAddViewAnimatorListener(BubbleSeekBar bar) {
        seekBar = bar;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // addView throws if the bubble is still attached to the window manager.
        this.seekBar.windowManager.addView(this.seekBar.bubbleView, this.seekBar.bubbleLayoutParams);
    }
}
