/*
 * Runnable that fires switch_video's click listener through callOnClick, the same action as
 * SwitchVideoDelayTask.
 */
package com.android.sourceforge.camera;

class SwitchVideoTask implements Runnable {

    final MainActivity activity;

    SwitchVideoTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.switch_video.callOnClick();
    }
}
