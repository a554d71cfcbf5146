/*
 * Player error handler: any error other than code -38 with extra 0 disables the save view; it
 * returns false, so MediaPlayer still goes on to call its completion listener.
 */
package com.zendavo.photoeditor.videoeditor;

import android.media.MediaPlayer;

class ErrorListener implements MediaPlayer.OnErrorListener {
    final VideoCutActivity activity;

    ErrorListener(VideoCutActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int errorCode, int extra) {
        if (errorCode != -38 || extra != 0) {
            activity.saveView.setEnabled(false);
        }
        return false;
    }
}
