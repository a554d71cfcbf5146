package com.zendavo.photoeditor.puzzle;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Test support for the collage screens: photos written to folders on external storage, a media
 * store provider that lists them the way the image picker queries it, and a wait that runs the
 * main looper while background work finishes.
 */
public final class PuzzleTestMedia {
    private static final List<String[]> rows = new ArrayList<>();

    private PuzzleTestMedia() {
    }

    /** Answers the picker's two image queries: buckets with counts, and paths of one bucket. */
    public static class Provider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            if (projection != null && projection[0].startsWith("count(")) {
                Map<String, List<String[]>> buckets = new LinkedHashMap<>();
                for (String[] row : rows) {
                    buckets.computeIfAbsent(row[2], k -> new ArrayList<>()).add(row);
                }
                MatrixCursor cursor = new MatrixCursor(new String[]{"count", "bucket_id", "bucket_display_name", "_data"});
                buckets.keySet().stream().sorted(String.CASE_INSENSITIVE_ORDER).forEach(name -> {
                    List<String[]> bucket = buckets.get(name);
                    String[] newest = bucket.get(bucket.size() - 1);
                    cursor.addRow(new Object[]{bucket.size(), Integer.parseInt(newest[1]), name, newest[0]});
                });
                return cursor;
            }
            if (projection != null && MediaStore.Files.FileColumns.MEDIA_TYPE.equals(projection[0])) {
                // The video check: every listed file is an image.
                MatrixCursor cursor = new MatrixCursor(projection);
                for (String[] row : rows) {
                    if (row[0].equals(args[0])) {
                        cursor.addRow(new Object[]{MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE});
                    }
                }
                return cursor;
            }
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data", "_display_name"});
            for (int i = rows.size() - 1; i >= 0; i--) {
                String[] row = rows.get(i);
                if (args == null || args[0].equals(row[1])) {
                    cursor.addRow(new Object[]{row[0], new File(row[0]).getName()});
                }
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Registers the provider with no photos. */
    public static void install() {
        rows.clear();
        Robolectric.setupContentProvider(Provider.class, MediaStore.AUTHORITY);
    }

    /** Writes a small coloured JPEG into the folder and lists it in the media store. */
    public static String addPhoto(String folder, String name, int color) throws Exception {
        return addPhoto(folder, name, color, color);
    }

    /** Writes a JPEG whose left half has one colour and right half another. */
    public static String addPhoto(String folder, String name, int left, int right) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/" + folder);
        dir.mkdirs();
        File file = new File(dir, name + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(left);
        Canvas canvas = new Canvas(bitmap);
        canvas.clipRect(32, 0, 64, 48);
        canvas.drawColor(right);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        rows.add(new String[]{file.getAbsolutePath(), String.valueOf(dir.getAbsolutePath().toLowerCase().hashCode()), folder});
        return file.getAbsolutePath();
    }

    public static String addPhoto(String folder, String name) throws Exception {
        return addPhoto(folder, name, Color.rgb(40 * rows.size() % 256, 120, 200));
    }

    /** Runs the main looper, letting time pass, until the condition holds or 5 s have gone. */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            settle();
        }
    }

    /**
     * Like {@link #waitFor(BooleanSupplier)}, drawing the activity's window each round, since
     * Robolectric draws no frames and animations such as the drawer's advance while drawing.
     */
    public static void waitFor(Activity activity, BooleanSupplier condition) {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            settle();
            View decor = activity.getWindow().getDecorView();
            if (decor.getWidth() > 0 && decor.getHeight() > 0) {
                decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
            }
        }
    }

    /** Lets background threads run a little, then runs what they posted and one frame. */
    public static void settle() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }
}
