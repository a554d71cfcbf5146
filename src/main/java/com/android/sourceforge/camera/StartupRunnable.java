/*
 * Deferred action that, when run, calls the activity's disableTakePhoto.
 */
package com.android.sourceforge.camera;

class StartupRunnable implements Runnable {
    final MainActivity activity;

    StartupRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.disableTakePhoto();
    }
}
