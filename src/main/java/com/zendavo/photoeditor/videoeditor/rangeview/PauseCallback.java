package com.zendavo.photoeditor.videoeditor.rangeview;

/**
 * Told when the play position runs past the right thumb, so playback should pause.
 */
public interface PauseCallback {
    void onPause();
}
