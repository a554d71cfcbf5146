/*
 * Polling loop that reposts itself on the activity handler every 100 ms, stopping once mediaPlayer
 * is null. It stores the position as a percent, e.g. 30000 of 60000 ms gives 50.0, and moves the
 * centre thumb only while playing.
 */
package com.zendavo.photoeditor.videoeditor;

class ProgressTicker implements Runnable {
    final VideoCutActivity activity;

    ProgressTicker(VideoCutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.mediaPlayer != null) {
            activity.playPercent = (((float) activity.mediaPlayer.getCurrentPosition()) / ((float) activity.mediaPlayer.getDuration())) * 100.0f;
            if (!(activity.rangeBar == null || !activity.mediaPlayer.isPlaying())) {
                activity.refreshStartTime();
                activity.rangeBar.setCenterPosition(activity.playPercent);
            }
            activity.handler.postDelayed(activity.progressTicker, 100);
        }
    }
}
