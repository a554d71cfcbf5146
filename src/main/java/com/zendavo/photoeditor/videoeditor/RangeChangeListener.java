/*
 * Reacts to handle moves on the range bar. It pauses playback, then compares the reported percents
 * with the activity's stored leftPercent, endPercent and startPercent to tell which handle moved:
 * the end handle, the centre play thumb, or else the left handle. Each case stores the new value
 * and, when the play position falls outside the range, seeks through SeekTask on the activity's
 * executor.
 */
package com.zendavo.photoeditor.videoeditor;

import android.support.v4.content.ContextCompat;

import com.cameraforphone11.camerapromax.R;
import com.zendavo.photoeditor.videoeditor.rangeview.RangeBar;
import com.zendavo.photoeditor.videoeditor.rangeview.RangeChangeCallback;

import java.util.concurrent.Executor;

import app.media.CommonUtils;

class RangeChangeListener implements RangeChangeCallback {
    final VideoCutActivity activity;

    RangeChangeListener(VideoCutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRangeChanged(RangeBar rangeBar, int leftPercent, int endPercent, int startPercent) {
        if (!(activity.mediaPlayer == null || !activity.mediaPlayer.isPlaying())) {
            activity.surfaceLayout.setForeground(ContextCompat.getDrawable(activity, R.drawable.video_cut_ic_play));
            activity.mediaPlayer.pause();
        }
        // End handle moved: if it reached or passed the play thumb, the player seeks just past the
        // thumb, e.g. 60000 ms with start 40 seeks to 41%, which is 24600 ms.
        if (endPercent != activity.endPercent) {
            if (endPercent <= startPercent) {
                activity.startPercent = startPercent;
                if (activity.mediaPlayer != null) {
                    SeekTask task = new SeekTask(activity.mediaPlayer, ((startPercent + 1) * activity.mediaPlayer.getDuration()) / 100);
                    Executor executor = activity.executor;
                    Void[] params = new Void[0];
                    task.executeOnExecutor(executor, params);
                }
            }
            // Marking paused makes the next play click restart from the left handle.
            activity.paused = true;
            activity.endPercent = endPercent;
        } else if (leftPercent == activity.leftPercent) {
            if (activity.startPercent != startPercent) {
                activity.paused = false;
                activity.startPercent = startPercent;
                if (activity.endPercent == endPercent && activity.leftPercent == leftPercent) {
                    if (activity.mediaPlayer != null) {
                        SeekTask task2 = new SeekTask(activity.mediaPlayer, ((startPercent + 1) * activity.mediaPlayer.getDuration()) / 100);
                        Executor executor = activity.executor;
                        Void[] params = new Void[0];
                        task2.executeOnExecutor(executor, params);
                        activity.playPercent = (((float) activity.mediaPlayer.getCurrentPosition()) / ((float) activity.mediaPlayer.getDuration())) * 100.0f;
                    }
                    activity.refreshStartTime();
                }
            }
            return;
        } else {
            // Left handle moved onto or past the play thumb: seek to the thumb's own percent,
            // without the +1 used for the end handle.
            if (leftPercent >= startPercent) {
                activity.startPercent = startPercent;
                if (activity.mediaPlayer != null) {
                    SeekTask task3 = new SeekTask(activity.mediaPlayer, (activity.mediaPlayer.getDuration() * startPercent) / 100);
                    Executor executor = activity.executor;
                    Void[] params = new Void[0];
                    task3.executeOnExecutor(executor, params);
                }
            }
            activity.leftPercent = leftPercent;
            // The start-time label is reset to a formatted zero after a left-handle move.
            activity.startTimeView.setText(CommonUtils.formatDuration(0));
        }
        activity.refreshEndTime();
    }
}
