/*
 * Writes a bitmap to a timestamped PNG file in the background, waits for the media scanner to
 * index it, and then reports back on the UI thread. onPreExecute disables saving and calls show()
 * on the activity's image picker through the listener. doInBackground writes, renames and scans
 * the file, then recycles the bitmap. onPostExecute re-enables saving and hides the picker, and on
 * success it shows a toast and opens the share screen. The listener must be set before execute()
 * for these UI steps to run.
 */
package com.zendavo.photoeditor.puzzle.editor;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;

import com.cameraforphone11.camerapromax.R;
import com.lb.library.DateFormatUtils;
import com.lb.library.FileUtils;
import com.lb.library.ToastUtils;
import com.zendavo.photoeditor.photoeditor.media.MediaScanner;
import com.zendavo.photoeditor.puzzle.share.PuzzleShareActivity;

import app.media.CommonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;

public class SaveBitmapTask extends AsyncTask<Void, Void, String> {
    private final String directory;
    /**
     * Only the application context is kept, so the task does not hold on to an activity for the
     * media scanner.
     */
    private Application application;
    private SaveListener listener;
    private Bitmap bitmap;

    @Override
    protected void onPreExecute() {
        if (listener != null) {
            ((ActivityHolder) listener).activity.setSaveEnabled(false);
            ((ActivityHolder) listener).activity.getImagePicker().show();
        }
    }

    @Override
    protected String doInBackground(Void[] args) {
        // Stays null unless both the write and the rename succeed. A null path tells onPostExecute
        // to skip the success steps.
        String path = null;
        File file = createOutputFile();
        if (bitmap != null) {
            FileOutputStream output = null;
            boolean written = false;
            try {
                output = new FileOutputStream(file);
                // PNG is lossless, so the quality argument of 100 has no effect.
                written = bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The stream is closed before the rename, so the data is fully written when the
                // file gets its final name.
                CommonUtils.closeQuietly(output);
            }
            // The file is created without an extension and gets .png appended here, so
            // IMG_yyyyMMdd_HHmmss becomes IMG_yyyyMMdd_HHmmss.png.
            File fi = new File(file.getAbsolutePath() + ".png");
            if (written && file.renameTo(fi)) {
                path = fi.getAbsolutePath();
            }
            // Wait until the media scanner has handled the saved file
            if (path != null) {
                // Blocks this worker thread, not the UI thread, until LatchCallback counts down.
                // An interrupt ends the wait early, and the path is still returned.
                CountDownLatch latch = new CountDownLatch(1);
                new MediaScanner(application, path, "image/*", new LatchCallback(this, latch));
                try {
                    latch.await();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The bitmap is recycled whether or not the write succeeded, so the caller must not
            // draw it afterwards.
            bitmap.recycle();
        }
        return path;
    }

    @Override
    protected void onPostExecute(String path) {
        if (listener != null) {
            ((ActivityHolder) listener).activity.setSaveEnabled(true);
            ((ActivityHolder) listener).activity.getImagePicker().hide();
            // A failed save only restores the UI and shows no message.
            if (path != null) {
                try {
                    ToastUtils.showToast(((ActivityHolder) listener).activity, R.string
                            .puzzle_save_success);
                    PuzzleShareActivity.start(((ActivityHolder) listener).activity, path);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public SaveBitmapTask(Context context, Bitmap bitmap, String directory) {
        application = (Application) context.getApplicationContext();
        this.bitmap = bitmap;
        this.directory = directory;
    }

    private synchronized File createOutputFile() {
        // Falls back to DCIM/Pictures under external storage when no directory is given. A given
        // directory must end with a separator, because the file name is appended to it directly.
        String absoluteDir = directory != null ? directory : Environment
                .getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Pictures/";
        // The quoted IMG is literal text, and the rest is a timestamp down to the second.
        String fileName = DateFormatUtils.format(System.currentTimeMillis(), "'IMG'_yyyyMMdd_HHmmss");
        fileName = absoluteDir + fileName;
        FileUtils.createFile(fileName, true);
        return new File(fileName);
    }

    public void setListener(SaveListener listener) {
        this.listener = listener;
    }
}
