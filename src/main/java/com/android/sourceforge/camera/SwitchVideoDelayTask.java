/*
 * Runnable that fires the click listener of MainActivity's switch_video through callOnClick, on
 * whichever thread runs the task.
 */
package com.android.sourceforge.camera;

class SwitchVideoDelayTask implements Runnable {

    final MainActivity activity;

    SwitchVideoDelayTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.switch_video.callOnClick();
    }
}
