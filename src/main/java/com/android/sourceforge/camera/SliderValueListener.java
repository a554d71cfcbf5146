/*
 * Applies exposure only when the user releases the bubble slider, passing the slider index
 * straight to setExposure; start and progress events are ignored, so dragging changes nothing
 * until release.
 */
package com.android.sourceforge.camera;

import com.android.sourceforge.camera.myview.OnBubbleSeekListener;

class SliderValueListener implements OnBubbleSeekListener {

    final MainActivity activity;

    SliderValueListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStartTracking(int index, float value) {

    }

    @Override
    public void onStopTracking(int index, float value) {
        activity.cameraController.setExposure(index);
    }

    @Override
    public void onProgressChanged(int index, float value) {

    }
}
