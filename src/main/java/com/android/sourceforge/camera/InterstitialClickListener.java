/*
 * Forwards any click it receives to MainActivity.showInterstitial, ignoring which view was
 * clicked, so one instance can serve several views.
 */
package com.android.sourceforge.camera;

import android.view.View;

class InterstitialClickListener implements View.OnClickListener {
    final MainActivity activity;

    InterstitialClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showInterstitial();
    }
}
