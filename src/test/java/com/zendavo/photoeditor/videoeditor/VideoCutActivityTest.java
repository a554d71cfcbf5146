/*
 * Tests the video cutter activity under Robolectric against a 100-byte file. Before each test,
 * makeVideo writes the file, registers a provider under the media store authority that answers
 * with one row for its path, and gives the player, retriever and extractor shadows a one-minute
 * length, a rotation and one track of samples. start() launches the cutter, calls surfaceCreated
 * itself and idles the main looper so playback begins. The tests cover the title and end time,
 * play and pause by tap, dragging the left range thumb, export into the save directory, refusal
 * with little free storage, and a video absent from the media store.
 */
package com.zendavo.photoeditor.videoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cameraforphone11.camerapromax.R;
import com.zendavo.photoeditor.videoeditor.rangeview.RangeBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;

import app.media.CommonUtils;

/**
 * The video cutter, started the way the gallery starts it. Robolectric cannot decode video: the
 * test file's duration, rotation and samples are told to Robolectric's media shadows, and the
 * media store row comes from a small provider of the test.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoCutActivityTest {
    /**
     * Clip length in milliseconds, shared by the provider row, the player and retriever shadows
     * and the extractor format, where it is multiplied by 1000 into microseconds.
     */
    private static final int DURATION_MS = 60000;
    private File video;
    private File saveDir;

    /** Answers the cutter's media store query with one row for the test video. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Set in makeVideo before the provider is registered. It is static because Robolectric,
         * not the test, creates the provider instance.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Ignores the uri, projection and selection. It returns one row of title, path and
         * duration only when the first selection argument equals the test video's path. A null
         * args array or any other path gives an empty cursor, which the missing-video test relies
         * on.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Files.FileColumns.TITLE,
                    MediaStore.Files.FileColumns.DATA, MediaStore.Video.VideoColumns.DURATION});
            if (args != null && args[0].equals(path)) {
                cursor.addRow(new Object[]{"clip", path, DURATION_MS});
            }
            return cursor;
        }

        /**
         * The remaining operations do nothing and report null or zero.
         */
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

    @Before
    public void makeVideo() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        root.mkdirs();
        video = new File(root, "DCIM/clip.mp4");
        video.getParentFile().mkdirs();
        // Robolectric's extractor writes each read at the buffer's position, so the samples are
        // kept smaller than one read buffer (max-input-size below).
        byte[] samples = new byte[100];
        for (int i = 0; i < samples.length; i++) {
            // Each byte is i * 7 truncated to a byte; for example, index 40 gives 280, stored as
            // 24.
            samples[i] = (byte) (i * 7);
        }
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(samples);
        }
        // The cut directory is not created here, and the export test expects exactly one file in
        // it after saving.
        saveDir = new File(root, "Movies/cut");
        String path = video.getAbsolutePath();
        MediaStoreProvider.path = path;
        // Registering under MediaStore.AUTHORITY routes the activity's media store queries to the
        // provider above.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(DURATION_MS, 0));
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "90");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(DURATION_MS));
        // The 320 by 240 size, 1024-byte maximum input and microsecond duration describe the
        // extractor's track; the 100 samples stay under that 1024 limit, as the comment above
        // requires.
        MediaFormat format = MediaFormat.createVideoFormat("video/avc", 320, 240);
        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 1024);
        format.setLong(MediaFormat.KEY_DURATION, DURATION_MS * 1000L);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(path), format, samples);
    }

    private ActivityController<VideoCutActivity> start() {
        // As MediaUtils.cutVideo starts it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("file://" + video.getAbsolutePath()));
        intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), VideoCutActivity.class);
        // The cutter reads its output directory from SAVE_DIR_KEY; the missing-video test leaves
        // this extra out.
        intent.putExtra("SAVE_DIR_KEY", saveDir.getAbsolutePath());
        ActivityController<VideoCutActivity> controller = Robolectric.buildActivity(VideoCutActivity.class, intent).setup();
        VideoCutActivity activity = controller.get();
        // Robolectric makes no surface, so the callback the surface would trigger is called here.
        activity.surfaceCreated(((SurfaceView) activity.findViewById(R.id.surfaceView)).getHolder());
        // Idling runs work posted to the main thread, so playback and the range bar are set up
        // before a test checks them.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void opensVideoAndTapTogglesPlayback() {
        VideoCutActivity activity = start().get();
        assertEquals("clip", ((TextView) activity.findViewById(R.id.title_name)).getText().toString());
        // The range starts at the full length, so the end time shows the whole clip formatted from
        // seconds.
        assertEquals(CommonUtils.formatDuration(DURATION_MS / 1000),
                ((TextView) activity.findViewById(R.id.end_time)).getText().toString());
        assertTrue(activity.mediaPlayer.isPlaying());

        FrameLayout surfaceLayout = activity.findViewById(R.id.surfaceView_layout);
        // A tap pauses playback and puts a foreground overlay on the surface frame; a second tap
        // resumes and clears it.
        surfaceLayout.performClick();
        assertFalse(activity.mediaPlayer.isPlaying());
        assertNotNull(surfaceLayout.getForeground());

        surfaceLayout.performClick();
        assertTrue(activity.mediaPlayer.isPlaying());
        assertNull(surfaceLayout.getForeground());
    }

    @Test
    public void draggingLeftThumbShortensRange() {
        VideoCutActivity activity = start().get();
        RangeBar bar = activity.findViewById(R.id.rangebar);
        // A positive width shows the bar was laid out during setup, which the touch coordinates
        // below depend on.
        assertTrue(bar.getWidth() > 0);
        // The left thumb sits half a thumb image in from the left edge.
        float half = activity.getResources().getDrawable(R.drawable.video_cut_right).getIntrinsicWidth() / 2f;
        float usable = bar.getWidth() - 2 * half;
        float y = bar.getHeight() / 2f;
        // The target is 25/99 of the usable width between the two half-thumb insets, which the bar
        // is expected to report as a left percent of 25. For example, a 300-pixel bar with a
        // 20-pixel thumb image gives half 10, usable 280 and target 10 + 70.7 = 80.7.
        float target = half + usable * 25 / 99f;
        long now = SystemClock.uptimeMillis();
        // Down, move and up are sent in order with rising event times, so the bar sees one drag
        // starting on the left thumb.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, half, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, target, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, target, y, 0));

        assertEquals(25, activity.leftPercent);
        // Dragging a thumb leaves playback paused.
        assertFalse(activity.mediaPlayer.isPlaying());
        // 60 s with the first quarter cut off leaves 45 s.
        assertEquals(CommonUtils.formatDuration(45),
                ((TextView) activity.findViewById(R.id.end_time)).getText().toString());
    }

    @Test
    public void exportWritesCutFileAndFinishes() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Plenty of available blocks let the free-space check pass, unlike in the low-storage
        // test.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        VideoCutActivity activity = start().get();

        activity.findViewById(R.id.save_layout).performClick();
        // Export runs off the main thread, so the loop polls for up to about five seconds, 500
        // tries of 10 ms. It idles the main looper each time so that results posted back get
        // delivered.
        for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(activity.isFinishing());
        assertEquals(4, shadowOf(activity).getResultCode());
        File[] files = saveDir.listFiles();
        assertNotNull(files);
        assertEquals(1, files.length);
        // The output name is VID_ followed by an eight-digit date and a six-digit time.
        assertTrue(files[0].getName().matches("VID_\\d{8}_\\d{6}\\.mp4"));
    }

    @Test
    public void refusesExportWhenStorageIsLow() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Only ten available blocks make the free-space check fail. Saving should then show just
        // the out-of-space toast and open no progress dialog.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 10, 10);
        VideoCutActivity activity = start().get();

        activity.findViewById(R.id.save_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.space_is_running_out_of),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertNull(activity.progressDialog);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void videoMissingFromMediaStoreShowsLoadError() {
        // The provider returns no row for this path, so loading fails before any save directory is
        // needed.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("file://" + video.getParent() + "/unknown.mp4"));
        intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), VideoCutActivity.class);
        VideoCutActivity activity = Robolectric.buildActivity(VideoCutActivity.class, intent).setup().get();

        assertEquals(activity.getString(R.string.load_error), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // After a load error the save button gets no click listener, while the back button still
        // finishes the activity.
        assertFalse(activity.findViewById(R.id.save_layout).hasOnClickListeners());
        activity.findViewById(R.id.title_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
