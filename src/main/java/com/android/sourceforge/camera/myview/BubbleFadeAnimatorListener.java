/*
 * Completes the bubble fade started by BubbleFadeRunnable: hides the bubble window unless it is
 * set to stay visible, clears the dragging flag and redraws the seek bar.
 */
package com.android.sourceforge.camera.myview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class BubbleFadeAnimatorListener extends AnimatorListenerAdapter{
    final BubbleFadeRunnable fadeRunnable;

    BubbleFadeAnimatorListener(BubbleFadeRunnable r) {
        fadeRunnable = r;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Reaches the seek bar through the runnable that started the fade.
        if (!this.fadeRunnable.seekBar.alwaysShowBubble) {
            this.fadeRunnable.seekBar.hideBubble();
        }
        this.fadeRunnable.seekBar.thumbDragging = false;
        this.fadeRunnable.seekBar.invalidate();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!this.fadeRunnable.seekBar.alwaysShowBubble) {
            this.fadeRunnable.seekBar.hideBubble();
        }
        this.fadeRunnable.seekBar.thumbDragging = false;
        this.fadeRunnable.seekBar.invalidate();
        // Only onAnimationEnd reports the final progress through onProgressChanged; the cancel
        // path still hides and redraws.
        if (this.fadeRunnable.seekBar.progressListener != null) {
            this.fadeRunnable.seekBar.progressListener.onProgressChanged(this.fadeRunnable.seekBar.getProgress(), this.fadeRunnable.seekBar.getProgressFloat());
        }
    }

}
