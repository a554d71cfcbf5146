/*
 * Forwards each click to MainActivity.clickedPauseVideo, passing the clicked view through
 * unchanged.
 */
package com.android.sourceforge.camera;

import android.view.View;

class PauseVideoListener implements View.OnClickListener {
    final MainActivity activity;

    PauseVideoListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        activity.clickedPauseVideo(view);
    }
}
