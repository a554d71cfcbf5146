/*
 * Called by the range bar through PauseCallback; shows the play icon on the video surface and
 * pauses playback through the activity's pausePlayback.
 */
package com.zendavo.photoeditor.videoeditor;

import android.support.v4.content.ContextCompat;

import com.cameraforphone11.camerapromax.R;
import com.zendavo.photoeditor.videoeditor.rangeview.PauseCallback;

class RangePauseListener implements PauseCallback {
    final VideoCutActivity activity;

    RangePauseListener(VideoCutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPause() {
        activity.surfaceLayout.setForeground(ContextCompat.getDrawable(activity, R.drawable.video_cut_ic_play));
        activity.pausePlayback();
    }
}
