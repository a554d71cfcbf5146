package com.android.sourceforge.camera.gesture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaScannerConnection;
import android.widget.ImageView;

import com.android.sourceforge.camera.background.executor.BackgroundExecutor;
import com.android.sourceforge.camera.model.MediaItem;
import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.cameraforphone11.camerapromax.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Loads the gallery's photos and video frames with Glide. Each request is keyed by path, file
 * date and orientation, so a rotated, flipped or replaced file is loaded afresh.
 */
public class ImageLoader {
    /**
     * The application context of the first load; clearMemory and clearCache need one.
     */
    private static Context appContext;

    /**
     * Shows the item in a gallery page or the slide show, whole, without a fade (the gesture view
     * needs the image's own size).
     */
    public static void load(Context context, ImageView view, MediaItem item) {
        appContext = context.getApplicationContext();
        Glide.with(context).load(new File(item.getPath()))
                .signature(signatureOf(item))
                .error(R.drawable.gridview_video_default)
                .dontAnimate()
                .into(view);
    }

    /**
     * Shows the item cropped to the round gallery button.
     */
    public static void loadThumbnail(Context context, ImageView view, MediaItem item) {
        appContext = context.getApplicationContext();
        Glide.with(context).load(new File(item.getPath()))
                .signature(signatureOf(item))
                .centerCrop()
                .error(R.drawable.gridview_video_default)
                .dontAnimate()
                .into(view);
    }

    /**
     * Drops decoded images held in memory. Main thread only.
     */
    public static void clearMemory() {
        if (appContext != null) {
            Glide.get(appContext).clearMemory();
        }
    }

    /**
     * Drops the disk cache. Background thread only.
     */
    public static void clearCache() {
        if (appContext != null) {
            Glide.get(appContext).clearDiskCache();
        }
    }

    /**
     * Writes the bitmap as a JPEG file.
     */
    public static void saveBitmap(Bitmap bitmap, File file) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } finally {
            out.close();
        }
    }

    /**
     * Mirrors the image file in place, left-right (horizontal) or top-bottom, off the main thread,
     * then has the media scanner pick up the new file so the gallery reloads it.
     */
    public static void flipImage(Context context, final String path, final boolean horizontal) {
        final Context app = context.getApplicationContext();
        appContext = app;
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap source = BitmapFactory.decodeFile(path);
                if (source == null) {
                    return;
                }
                Matrix matrix = new Matrix();
                if (horizontal) {
                    matrix.postScale(-1f, 1f);
                } else {
                    matrix.postScale(1f, -1f);
                }
                Bitmap flipped = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
                String lowerPath = path.toLowerCase();
                Bitmap.CompressFormat format = lowerPath.endsWith(".png") ? Bitmap.CompressFormat.PNG
                        : lowerPath.endsWith(".webp") ? Bitmap.CompressFormat.WEBP : Bitmap.CompressFormat.JPEG;
                try {
                    FileOutputStream out = new FileOutputStream(path);
                    try {
                        flipped.compress(format, 100, out);
                    } finally {
                        out.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                } finally {
                    source.recycle();
                    flipped.recycle();
                }
                MediaScannerConnection.scanFile(app, new String[]{path}, null, null);
            }
        });
    }

    private static StringSignature signatureOf(MediaItem item) {
        File file = new File(item.getPath());
        return new StringSignature(item.getPath() + "@" + file.lastModified() + "/" + file.length()
                + "/" + item.getOrientation());
    }
}
