/*
 * When playback reaches the end, shows the play icon over the video surface, pauses through the
 * activity's pausePlayback if the player still reports playing, and realigns the range bar's
 * centre thumb.
 */
package com.zendavo.photoeditor.videoeditor;

import android.media.MediaPlayer;
import android.support.v4.content.ContextCompat;

import com.cameraforphone11.camerapromax.R;

class CompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoCutActivity activity;

    CompletionListener(VideoCutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        activity.surfaceLayout.setForeground(ContextCompat.getDrawable(activity, R.drawable.video_cut_ic_play));
        if (activity.mediaPlayer.isPlaying()) {
            activity.pausePlayback();
        }
        activity.rangeBar.alignCenterThumb();
    }
}
