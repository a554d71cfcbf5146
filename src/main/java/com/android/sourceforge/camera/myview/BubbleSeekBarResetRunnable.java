/*
 * Clears touchSeekFinished before calling refreshProgress, so the refresh runs with the flag
 * already reset.
 */
package com.android.sourceforge.camera.myview;

class BubbleSeekBarResetRunnable implements Runnable{
    final BubbleSeekBar seekBar;

    BubbleSeekBarResetRunnable(BubbleSeekBar bar) {
        seekBar = bar;
    }

    @Override
    public void run() {
        seekBar.touchSeekFinished = false;
        seekBar.refreshProgress();
    }
}
