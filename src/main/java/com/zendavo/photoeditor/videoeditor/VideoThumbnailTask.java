/*
 * Builds the filmstrip shown behind the range bar. In the background it reads the video's
 * duration, grabs frames at even steps scaled to the bar height, joins them side by side, writes
 * the strip as JPEG to a file under external storage and decodes it back. If the activity is still
 * alive, the drawable is stored on it and ThumbnailApplier is posted to the UI thread.
 */
package com.zendavo.photoeditor.videoeditor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Environment;

import com.zendavo.photoeditor.videoeditor.rangeview.RangeBar;

import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class VideoThumbnailTask extends AsyncTask<Void, Void, Object> {
    private final WeakReference<VideoCutActivity> activityRef;
    private final int barHeight;
    private final int barWidth;

    private VideoItem video;
    private CutCallback callback;
    private FrameSize frameSize;

    public VideoThumbnailTask(VideoCutActivity activity, RangeBar bar, FrameSize size, VideoItem item, CutCallback callback) {
        activityRef = new WeakReference<>(activity);
        // Bar size is read when the task is built, so a bar not yet laid out reports 0 and no
        // frames are taken.
        barHeight = bar.getHeight();
        barWidth = bar.getWidth();
        frameSize = size;
        video = item;
        this.callback = callback;
    }

    @Override
    protected Object doInBackground(Void... params) {
        List<Bitmap> bitmapList = new ArrayList<>();
        String videoPath = video.getPath();

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Integer duration = 0;

        try {
            retriever.setDataSource(videoPath);
            // A missing source or unparsable duration is swallowed and leaves duration 0, which
            // skips frame extraction.
            duration = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception exception) {
            // no-op
        }

        if (duration != 0) {
            int videoHei = frameSize.height;
            int videoWid = frameSize.width;
            if (videoHei != 0 && videoWid != 0 && barHeight > 0 && barWidth > 0) {
                // frames are scaled to the bar height, as many as fit across the bar width
                float scale = ((float) barHeight) / ((float) videoHei);
                int fwidth = (int) (((float) videoWid) * scale);
                // Frames across is bar width divided by frame width, each kept at least 1; e.g.
                // bar 1000x100 and video 1920x1080 give scale 0.0926, fwidth 177, 5 frames across,
                // and for 60000 ms a step of 12000.
                int step = duration / Math.max(1, barWidth / Math.max(1, fwidth));

                Matrix m = new Matrix();
                m.postScale(scale, scale);
                // The bound is inclusive, so the example takes frames at 0, 12000 up to 60000: six
                // frames, one more than fit across.
                for (int i = 0; i <= duration; i += step) {
                    // getFrameAtTime takes microseconds, hence ms times 1000; OPTION_CLOSEST_SYNC
                    // returns the nearest sync frame.
                    Bitmap bitmap = retriever.getFrameAtTime(((long) i) * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                    if (bitmap != null) {
                        bitmapList.add(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, false));
                        // The full-size frame is recycled once its scaled copy exists.
                        bitmap.recycle();
                    }
                }
            }
        }

        try {
            retriever.release();
        } catch (Exception exception) {
            // no-op
        }

        String bitmapPath = null;
        if (!bitmapList.isEmpty()) {
            // stitch the frames side by side into a single strip
            Bitmap strip = bitmapList.get(0);
            for (int i = 1; i < bitmapList.size(); i++) {
                Bitmap next = bitmapList.get(i);
                // Each pass allocates a new bitmap as wide as both pieces and as tall as the
                // running strip.
                Bitmap joined = Bitmap.createBitmap(strip.getWidth() + next.getWidth(), strip.getHeight(), strip.getConfig());
                Canvas canvas = new Canvas(joined);
                Paint paint = null;
                canvas.drawBitmap(strip, new Matrix(), paint);
                canvas.drawBitmap(next, (float) strip.getWidth(), 0.0f, paint);
                strip = joined;
            }

            bitmapPath = Environment.getExternalStorageDirectory() + "/changle";

            try {
                FileOutputStream out = new FileOutputStream(bitmapPath);
                // JPEG quality is 25 of 100; a false return clears bitmapPath.
                if (!strip.compress(Bitmap.CompressFormat.JPEG, 25, out)) {
                    bitmapPath = null;
                }
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
                bitmapPath = null;
            } finally {
                // Bitmaps are recycled whether or not the write succeeded; only the file is read
                // back.
                strip.recycle();

                for (Bitmap frame : bitmapList) {
                    frame.recycle();
                }
            }
        }

        Bitmap thumbnailBitmap = BitmapFactory.decodeFile(bitmapPath);
        if (thumbnailBitmap != null) {
            BitmapDrawable thumbnailDrawable = new BitmapDrawable(thumbnailBitmap);
            VideoCutActivity activity = activityRef.get();
            // The result is dropped if the activity has been collected or is finishing.
            if (activity == null || activity.isFinishing()) {
                return null;
            }
            // The callback must be an ActivityCallbackHolder; the drawable is stored from this
            // background thread and ThumbnailApplier applies it on the UI thread.
            ActivityCallbackHolder holder = (ActivityCallbackHolder) callback;
            holder.activity.thumbnailDrawable = thumbnailDrawable;
            holder.activity.runOnUiThread(new ThumbnailApplier(holder));
        }
        return null;
    }


}
