/*
 * Toggles preview playback on a click: a playing player is paused with the play icon shown,
 * otherwise the overlay is cleared and playback starts.
 */
package com.zendavo.photoeditor.videoeditor;

import android.support.v4.content.ContextCompat;
import android.view.View;

import com.cameraforphone11.camerapromax.R;

class PlayPauseListener implements View.OnClickListener {
    final VideoCutActivity activity;

    PlayPauseListener(VideoCutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.mediaPlayer != null) {
            if (!activity.mediaPlayer.isPlaying()) {
                // RangeChangeListener sets paused after the end handle moves; playback then
                // restarts from the left handle, e.g. 60000 ms with left 25 seeks to 15000.
                if (activity.paused) {
                    activity.mediaPlayer.seekTo((activity.mediaPlayer.getDuration() * activity.leftPercent) / 100);
                }
                activity.surfaceLayout.setForeground(null);
                activity.mediaPlayer.start();
                activity.paused = false;
                return;
            }
            activity.surfaceLayout.setForeground(ContextCompat.getDrawable(activity, R.drawable.video_cut_ic_play));
            activity.mediaPlayer.pause();
        }
    }
}
