/*
 * Resolves an address for a location that is stored as float latitude and longitude, writing the
 * result into a TextView through MediaUtils.resolveAddress when run.
 */
package com.android.sourceforge.camera.background;

import android.app.Activity;
import android.widget.TextView;

final class LocationTextRunnable implements Runnable {

    final Activity activity;
    final float latitude;
    final float longitude;
    final TextView view;

    LocationTextRunnable(Activity activity, float latitude, float longitude, TextView view) {
        this.activity = activity;
        this.latitude = latitude;
        this.longitude = longitude;
        this.view = view;
    }

    @Override
    public void run() {
        // Coordinates are kept as float and widened here, so only float precision reaches
        // resolveAddress.
        MediaUtils.resolveAddress(this.activity, (double) this.latitude, (double) this.longitude, this.view);
    }
}
