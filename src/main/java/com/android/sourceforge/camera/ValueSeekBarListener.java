/*
 * Maps a zoom SeekBar position to a camera zoom level.
 */
package com.android.sourceforge.camera;

import android.widget.SeekBar;

class ValueSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final MainActivity activity;

    ValueSeekBarListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is read in thousandths, so progress 1000 gives 1.0. seekbarScaling converts
        // that fraction, and the result is multiplied by getMaxZoom. Example: if seekbarScaling
        // returned 0.5 and the maximum zoom were 40, zoomTo would receive 20.
        double scale = progress / 1000.0;
        double value = MainActivity.seekbarScaling(scale);
        double max_zoom = activity.cameraController.getMaxZoom();
        double real_zoom = value * max_zoom;
        activity.cameraController.zoomTo((float) real_zoom);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
