/*
 * Turns a SeekBar position into an exposure value by adding a fixed offset, so a bar starting at 0
 * can cover negative values. While the bar is dragged, single touches on the pager are blocked.
 */
package com.android.sourceforge.camera;

import android.widget.SeekBar;

class OffsetSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final MainActivity activity;
    final int offset;

    OffsetSeekBarListener(MainActivity activity, int offset) {
        this.activity = activity;
        this.offset = offset;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is not checked, so programmatic changes also set exposure; for example, offset
        // -12 sends -12 at progress 0 and 0 at progress 12.
        activity.cameraController.setExposure(offset + progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Message 2 goes out before touches are blocked.
        activity.viewPager.handler.sendEmptyMessage(2);
        activity.viewPager.blockSingleTouch = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        activity.viewPager.blockSingleTouch = false;
        // Message 1 is queued 3000 ms after release.
        activity.viewPager.handler.sendEmptyMessageDelayed(1, 3000);
    }
}
