/*
 * Fades the bubble view to opaque if it should always show, otherwise to transparent, over
 * animDuration; the attached listener handles hiding afterward.
 */
package com.android.sourceforge.camera.myview;

class BubbleFadeRunnable implements Runnable {
    final BubbleSeekBar seekBar;

    BubbleFadeRunnable(BubbleSeekBar bar) {
        seekBar = bar;
    }

    @Override
    public void run() {
        this.seekBar.bubbleView.animate().alpha(this.seekBar.alwaysShowBubble ? 1.0f : 0.0f).setDuration(this.seekBar.animDuration).setListener(new BubbleFadeAnimatorListener(this)).start();
    }

}
