/*
 * Sensor listener that hands every event to the camera controller's onAccelerometerChanged and
 * ignores accuracy changes.
 */
package com.android.sourceforge.camera;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

class AccelerometerListener implements SensorEventListener {
    /**
     * Kept so each event reaches the activity's cameraController field as it stands when the event
     * arrives.
     */
    final MainActivity activity;

    AccelerometerListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        this.activity.cameraController.onAccelerometerChanged(event);
    }
}
