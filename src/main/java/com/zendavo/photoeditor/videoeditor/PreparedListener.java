/*
 * Once the player is prepared, seeks to the left handle's share of the duration, e.g. 40% of 50000
 * ms is 20000, starts playback and removes the surface overlay.
 */
package com.zendavo.photoeditor.videoeditor;

import android.media.MediaPlayer;

class PreparedListener implements MediaPlayer.OnPreparedListener {
    final VideoCutActivity activity;

    PreparedListener(VideoCutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        int position = (activity.mediaPlayer.getDuration() * activity.leftPercent) / 100;
        activity.mediaPlayer.seekTo(position);
        activity.mediaPlayer.start();
        activity.surfaceLayout.setForeground(null);
    }
}
