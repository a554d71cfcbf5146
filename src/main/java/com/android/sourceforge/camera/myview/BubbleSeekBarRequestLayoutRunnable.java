/*
 * Wraps the seek bar's requestLayout call in a Runnable so it can be posted and run later.
 */
package com.android.sourceforge.camera.myview;

class BubbleSeekBarRequestLayoutRunnable implements Runnable {
    final BubbleSeekBar seekBar;

    BubbleSeekBarRequestLayoutRunnable(BubbleSeekBar bar) {
        seekBar = bar;
    }

    @Override
    public void run() {
        this.seekBar.requestLayout();
    }
}
