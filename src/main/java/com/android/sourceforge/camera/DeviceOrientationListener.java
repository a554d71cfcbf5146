/*
 * Forwards each orientation reading from the platform sensor listener to MainActivity's
 * uiController; readings arrive only after enable() is called on it.
 */
package com.android.sourceforge.camera;

import android.content.Context;
import android.view.OrientationEventListener;

class DeviceOrientationListener extends OrientationEventListener {

    final MainActivity activity;

    DeviceOrientationListener(MainActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        activity.uiController.onOrientationChanged(orientation);
    }
}
