/*
 * Ad callback that mirrors ad state into CameraPreferences: a load sets the loaded flag true,
 * while closing or a failure clears it. Each handler calls the base first.
 */
package com.android.sourceforge.camera.fragment;

import com.app.ads.ad.GiftCallback;

import com.android.sourceforge.camera.background.CameraPreferences;

class TaskStateListener extends GiftCallback {
    TaskStateListener(RightFragment rightFragment) {
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        CameraPreferences.getInstance().setAdLoaded(false);
    }

    @Override
    public void onAdFailed(String message) {
        super.onAdFailed(message);
        CameraPreferences.getInstance().setAdLoaded(false);
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        CameraPreferences.getInstance().setAdLoaded(true);
    }
}
