/*
 * Sensor listener that passes every event to the camera controller's onGravityChanged and ignores
 * accuracy changes.
 */
package com.android.sourceforge.camera;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

class GravityListener implements SensorEventListener {
    final MainActivity activity;

    GravityListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // The controller is read from the activity on each event, not captured once.
        this.activity.cameraController.onGravityChanged(event);
    }
}
