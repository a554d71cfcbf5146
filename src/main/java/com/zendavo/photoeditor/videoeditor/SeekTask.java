/*
 * AsyncTask that performs one MediaPlayer.seekTo to a fixed millisecond position off the UI
 * thread; RangeChangeListener runs it on the activity's executor, and the seek holds the player's
 * monitor.
 */
package com.zendavo.photoeditor.videoeditor;

import android.media.MediaPlayer;
import android.os.AsyncTask;

public class SeekTask extends AsyncTask<Void, Void, Void> {
    private final MediaPlayer mediaPlayer;
    private int position;

    public SeekTask(MediaPlayer mediaPlayer, int position) {
        this.mediaPlayer = mediaPlayer;
        this.position = position;
    }


    @Override
    protected Void doInBackground(Void... voids) {
        synchronized (mediaPlayer) {
            if (mediaPlayer != null) {
                mediaPlayer.seekTo(position);
            }
        }
        return null;
    }
}
