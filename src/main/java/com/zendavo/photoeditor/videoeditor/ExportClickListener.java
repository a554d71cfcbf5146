/*
 * Starts an export of the range chosen on the bar. It refuses when CommonUtils reports 50000000 or
 * less free storage, pauses playback, turns the handle percents into start and length, replaces
 * any open progress dialog with a new one, and hands the times and a timestamped file name to
 * startSave before showing the dialog.
 */
package com.zendavo.photoeditor.videoeditor;

import android.support.v4.content.ContextCompat;
import android.view.View;

import com.cameraforphone11.camerapromax.R;
import com.lb.library.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.media.CommonUtils;

class ExportClickListener implements View.OnClickListener {
    final VideoCutActivity activity;

    ExportClickListener(VideoCutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        long startTime;
        // Without a player there is no duration to cut from, so the click does nothing.
        if (activity.mediaPlayer != null) {
            if (CommonUtils.getAvailableStorageSize() <= 50000000) {
                ToastUtils.showToast(activity, (int) R.string.space_is_running_out_of);
                return;
            }
            if (activity.mediaPlayer.isPlaying()) {
                activity.surfaceLayout.setForeground(ContextCompat.getDrawable(activity, R.drawable.video_cut_ic_play));
                activity.mediaPlayer.pause();
            }
            // Cut bounds in ms from the handle ticks, the end tick covering its whole percent as
            // refreshEndTime shows it; 60000 ms, left 25, end 74 gives start
            // 15000 and length 30000. Long math avoids int overflow.
            startTime = (((long) activity.mediaPlayer.getDuration()) * ((long) activity.leftPercent)) / 100;
            long cutDuration = ((((long) activity.mediaPlayer.getDuration()) * ((long) activity.endPercent + 1)) / 100) - startTime;
            if (activity.progressDialog != null) {
                activity.progressDialog.dismissDialog();
            }
            // Only one progress dialog is kept: the old one is dismissed first, and ExportCallback
            // later reads this field to update or dismiss it.
            activity.progressDialog = new CutProgressDialog();
            String fileName = new StringBuilder("VID_").append(new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date(System.currentTimeMillis()))).append(".mp4").toString();
            // The millisecond bounds are multiplied by 1000 before startSave; the example above
            // passes 15000000 and 30000000.
            activity.startSave(startTime *1000,   cutDuration *1000, fileName);
            activity.progressDialog.show(activity.getSupportFragmentManager(), null);
        }
    }
}
