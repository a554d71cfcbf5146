/*
 * Runs a video cut off the main thread. The task keeps only a weak reference to the activity. In
 * the background it hands its stored clip settings, plus the first execute() argument as the
 * export directory, to a new VideoCutter.
 */
package com.zendavo.photoeditor.videoeditor;

import android.os.AsyncTask;

import java.lang.ref.WeakReference;

public class VideoCutTask extends AsyncTask {
    private final WeakReference activityRef;
    private String fileName;
    private ExportListener callback;
    private long clipPoint;
    private long clipDuration;
    private VideoItem sourceItem;
    private int orientation;

    public VideoCutTask(VideoCutActivity activity, VideoItem sourceItem, int degree, long clipPoint, long clipDuration, String fileName, ExportListener callback) {
        this.activityRef = new WeakReference(activity);
        this.clipPoint = clipPoint;
        this.clipDuration = clipDuration;
        this.fileName = fileName;
        this.callback = callback;
        this.sourceItem = sourceItem;
        this.orientation = degree;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        String[] exportPath = (String[]) params;
        VideoCutActivity activity = (VideoCutActivity) this.activityRef.get();
        // If the activity has been garbage-collected, the task does nothing and the cut never
        // runs.
        if (activity != null) {
            VideoCutter videoCutter = new VideoCutter();
            videoCutter.cutVideo(activity, sourceItem, orientation, clipPoint, clipDuration, fileName, callback, exportPath[0]);
        }
        return null;
    }
}
