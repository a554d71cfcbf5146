/*
 * Parses a latitude and a longitude from the first two strings of a coordinate array and passes
 * them to MediaUtils.resolveAddress, which fills the given TextView.
 */
package com.android.sourceforge.camera.background;

import android.app.Activity;
import android.widget.TextView;

final class CoordinateParseRunnable implements Runnable {

    final Activity activity;
    final String[] coords;
    final TextView view;

    CoordinateParseRunnable(Activity activity, String[] coords, TextView view) {
        this.activity = activity;
        this.coords = coords;
        this.view = view;
    }

    @Override
    public void run() {
        try {
            // A bad number or an array shorter than two entries throws here; the exception is
            // printed and the view is left unchanged.
            MediaUtils.resolveAddress(this.activity, Double.parseDouble(this.coords[0]), Double.parseDouble
                    (this.coords[1]), this.view);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
