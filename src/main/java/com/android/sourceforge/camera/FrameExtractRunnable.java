/*
 * Background job run when video recording stops: it locates the finished video, pulls one still
 * frame for each photo captured during recording and saves each as a JPEG in the photo directory.
 * It reads the VideoMerger and captured-photo list that StartVideoAnimatorListener put on the
 * activity and marks the app controller not ready while working. Once past the first check, the
 * finally block scans the saved paths, clears both activity fields and sets the controller ready
 * again, even after an early return or an IOException.
 */
package com.android.sourceforge.camera;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.text.TextUtils;

import com.android.sourceforge.camera.gesture.ImageLoader;
import com.android.sourceforge.camera.model.TimedPosition;
import com.android.sourceforge.camera.background.StorageDirs;
import com.android.sourceforge.camera.video.VideoMerger;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

class FrameExtractRunnable implements Runnable {
    final StopVideoAnimatorListener listener;

    FrameExtractRunnable(StopVideoAnimatorListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        VideoMerger merger = this.listener.activity.mediaLoader;
        // With no merger or no recorded segment nothing happens, and neither the ready flag nor
        // the activity fields are touched; StartVideoAnimatorListener creates the merger only when
        // its animation ends.
        if (merger != null && merger.inputPaths != null && merger.inputPaths.size() > 0) {
            this.listener.activity.appController.setReady(false);
            ArrayList<String> savedPaths = new ArrayList<>();
            MediaMetadataRetriever retriever = null;
            try {
                // Too short recordings produce no photos
                if (this.listener.activity.cameraController.getRecordingDuration() < 2500L) {
                    // Returning here still runs the finally block, so an empty scan, the field
                    // reset and setReady(true) all happen.
                    return;
                }

                File videoFile;
                // Below Android N the recorded segments are joined by the merger into a new file,
                // which is then registered with storage; from N on the camera controller's
                // videoFile is read directly.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    // An empty first segment path ends the job here, with the finally block still
                    // running.
                    if (TextUtils.isEmpty((String) this.listener.activity.mediaLoader.inputPaths.get(0))) {
                        return;
                    }

                    videoFile = this.listener.activity.appController.createVideoFile();
                    this.listener.activity.mediaLoader.outputFile = videoFile;
                    this.listener.activity.mediaLoader.merge();
                    this.listener.activity.appController.storage.addFile(videoFile, false, true, true);
                } else {
                    videoFile = this.listener.activity.cameraController.videoFile;
                }

                retriever = new MediaMetadataRetriever();
                retriever.setDataSource(videoFile.getAbsolutePath());
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
                String lastBase = "";
                // capturedPhotos is walked in list order and index resets only when the second
                // changes, so suffixes count up only across adjacent photos from the same second.
                Iterator iterator = this.listener.activity.capturedPhotos.iterator();
                int index = 0;
                while (iterator.hasNext()) {
                    TimedPosition position = (TimedPosition) iterator.next();
                    // getFrameAtTime takes microseconds, so the position is multiplied by 1000: a
                    // position of 3200 asks for the frame at 3,200,000 µs, 3.2 s into the video.
                    Bitmap frame = retriever.getFrameAtTime(position.position * 1000);
                    // A frame that cannot be read is skipped without touching lastBase or index,
                    // so it leaves no gap in the suffixes.
                    if (frame == null) {
                        continue;
                    }

                    // Photos taken within the same second get a numeric suffix
                    String base = "IMG_" + format.format(position.timestamp);
                    String name;
                    // Three photos in one second give IMG_<stamp>, IMG_<stamp>_1 and
                    // IMG_<stamp>_2; a photo from a new second resets index to 0 and gets no
                    // suffix.
                    if (base.equals(lastBase)) {
                        index++;
                        name = base + "_" + index;
                    } else {
                        name = base;
                        index = 0;
                    }
                    lastBase = base;

                    File photoFile = new File(StorageDirs.photoDir, name + ".jpg");
                    // The path is recorded before the bitmap is written; this list is exactly what
                    // the finally block hands to the media scanner.
                    savedPaths.add(photoFile.getAbsolutePath());
                    ImageLoader.saveBitmap(frame, photoFile);
                }
            } catch (IOException e) {
                // An IOException is only logged; files saved before it still reach the scanner
                // below.
                e.printStackTrace();
            } finally {
                if (retriever != null) {
                    try {
                        // release() has its own try so a failure there cannot stop the scan and
                        // state reset that follow.
                        retriever.release();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (this.listener.activity.capturedPhotos != null) {
                    String[] paths = new String[savedPaths.size()];
                    savedPaths.toArray(paths);
                    String[] mimeTypes = new String[savedPaths.size()];
                    // Every saved file is a JPEG, so each path gets the same MIME type, one entry
                    // per path.
                    Arrays.fill(mimeTypes, "image/jpeg");
                    MediaScannerConnection.scanFile(this.listener.activity, paths, mimeTypes, new MediaScanListener(this));
                }

                MainActivity activity = this.listener.activity;
                // Clearing these means the next recording uses the fresh merger and list built by
                // StartVideoAnimatorListener, and a repeated run of this job finds no merger and
                // exits.
                activity.mediaLoader = null;
                activity.capturedPhotos = null;
                activity.appController.setReady(true);
            }
        }
    }
}
