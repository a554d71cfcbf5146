package app.media.core.save;

import android.app.Application;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;

import com.zendavo.photoeditor.photoeditor.EditHistory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Saves the editor's current image (the newest EditHistory entry, already JPEG bytes): writes it
 * to the temp path, moves it into the output folder (BUCKET_NAME when none is given), adds it to
 * the media store (through the media scanner) and hands the uri to the callback (null on
 * failure).
 */
public class ImageSaveTask extends AsyncTask<Void, Void, Uri> {
    /** Saves run one at a time, in order. */
    public static final Executor EXECUTOR = Executors.newSingleThreadExecutor();
    /** How long the save waits for the media scanner's uri before it uses the file's own. */
    private static final int SCAN_TIMEOUT_SECONDS = 3;
    /** The default folder of saved photos; its lower-case path hash is the media store bucket id. */
    public static String BUCKET_NAME = new File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "PhotoEditor").getAbsolutePath();

    private final Application application;
    private final String tempPath;
    private final String outputDir;
    private final SaveCallback callback;

    public ImageSaveTask(Application application, String tempPath, String outputDir, SaveCallback callback) {
        this.application = application;
        this.tempPath = tempPath;
        this.outputDir = outputDir;
        this.callback = callback;
        // The bucket the editor reports back is the folder this save goes to.
        if (outputDir != null) {
            BUCKET_NAME = outputDir;
        }
    }

    /**
     * A new temp file name in the app's temp folder.
     */
    public static String getTempPath() {
        return new File(System.getProperty("java.io.tmpdir"), "photoeditor_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
    }

    @Override
    protected Uri doInBackground(Void... voids) {
        byte[] bytes;
        try {
            bytes = EditHistory.getInstance().getLatestBytes();
        } catch (RuntimeException e) {
            // Nothing to save: the history is empty.
            return null;
        }
        File temp = new File(tempPath);
        File folder = new File(outputDir != null ? outputDir : BUCKET_NAME);
        File target = new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            if (temp.getParentFile() != null) {
                temp.getParentFile().mkdirs();
            }
            out = new FileOutputStream(temp);
            out.write(bytes);
            out.close();
            out = null;
            folder.mkdirs();
            if (!temp.renameTo(target)) {
                // Another volume: copy the bytes instead.
                out = new FileOutputStream(target);
                out.write(bytes);
                out.close();
                out = null;
                temp.delete();
            }
        } catch (IOException e) {
            e.printStackTrace();
            temp.delete();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        // The media scanner adds the file to the media store and gives its content uri.
        final Uri[] scanned = new Uri[1];
        final CountDownLatch scanDone = new CountDownLatch(1);
        MediaScannerConnection.scanFile(application, new String[]{target.getAbsolutePath()}, new String[]{"image/jpeg"},
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        scanned[0] = uri;
                        scanDone.countDown();
                    }
                });
        try {
            scanDone.await(SCAN_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return scanned[0] != null ? scanned[0] : Uri.fromFile(target);
    }

    @Override
    protected void onPostExecute(Uri uri) {
        callback.onSaved(uri);
    }
}
