/*
 * Positions the bubble, then marks it as located, so the flag is set only after positioning
 * finishes.
 */
package com.android.sourceforge.camera.myview;

class BubbleEnableRunnable implements Runnable {
    final BubbleSeekBar seekBar;

    BubbleEnableRunnable(BubbleSeekBar bar) {
        seekBar = bar;
    }
    @Override
    public void run() {
        seekBar.locateBubble();
        seekBar.bubbleLocated = true;
    }

}
