/*
 * Tests the gallery page of the camera screen against real photo files, served by a content
 * provider registered under the media store authority. writePhoto() writes a 960x720 PNG into the
 * save folder and adds it to MediaProvider's static list. MediaProvider's query() turns each
 * existing file in that list into one media row. start() waits until the gallery adapter holds the
 * expected count, lays the window out at 480x800 and drops any activities started during start-up.
 * Each test then clicks a button or popup entry and checks files, dialogs, toasts or started
 * intents, using waitFor() for background work. Native graphics mode gives real bitmap encoding
 * and pixel reads.
 */
package com.android.sourceforge.camera.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.sourceforge.camera.MainActivity;
import com.android.sourceforge.camera.background.CameraPreferences;
import com.android.sourceforge.camera.background.StorageDirs;
import com.android.sourceforge.camera.model.MediaItem;
import com.android.sourceforge.camera.myview.GestureImageView;
import com.zendavo.photoeditor.crop.Crop;
import com.zendavo.photoeditor.crop.CropActivity;
import com.zendavo.photoeditor.photoeditor.PhotoEditorActivity;
import com.zendavo.photoeditor.puzzle.select.PuzzleSelectActivity;
import com.zendavo.photoeditor.videoeditor.VideoCutActivity;
import com.cameraforphone11.camerapromax.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RightFragmentTest {

    /**
     * Stands in for the system media store: lists the photos the test wrote into the save folder.
     */
    public static class MediaProvider extends ContentProvider {
        /**
         * The list is static so the tests and the provider instance Robolectric creates share it.
         * Order matters: a file's position sets its row id.
         */
        static final List<File> files = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The column names follow the media store's file columns: id, type, path, mime type,
            // size, title, pixel size, date taken, orientation, category, duration and resolution.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "media_type", "_data", "mime_type", "_size",
                    "title", "width", "height", "datetaken", "orientation", "category", "duration", "resolution"});
            for (int i = 0; i < files.size(); i++) {
                File file = files.get(i);
                // A file that a test deleted or renamed drops out of the next query, which is how
                // the gallery notices the change.
                if (file.exists()) {
                    String name = file.getName();
                    // Only the .mp4 ending marks a video. Such a row gets media type 3, mime type
                    // video/mp4 and a duration of 5000. Every other row gets type 1, image/jpeg
                    // and a duration of 0.
                    boolean video = name.endsWith(".mp4");
                    // The id is the list position plus 1, so the first file gets id 1 and its
                    // content URI ends in /1, as the share and set-as tests expect. The title is
                    // the name up to its last dot, so IMG_1.png gives IMG_1; a name without a dot
                    // makes substring throw. Every row reports 960x720, and the date taken falls
                    // by 1 per position: 1000 for the first file, 999 for the second.
                    cursor.addRow(new Object[]{i + 1, video ? 3 : 1, file.getAbsolutePath(), video ? "video/mp4" : "image/jpeg",
                            file.length(), name.substring(0, name.lastIndexOf('.')), 960, 720, 1000L - i, 0, null,
                            video ? 5000 : 0, null});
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
            // Writes are ignored: insert returns null, and delete and update report 0 rows.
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
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION);
        // Registering under MediaStore.AUTHORITY routes the app's media queries through the
        // content resolver to MediaProvider.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        // The list is static and outlives a single test, so it is emptied before each test.
        MediaProvider.files.clear();
    }

    /**
     * A 960x720 photo, red on its left half and blue on its right half.
     */
    private File writePhoto(String name) throws Exception {
        File folder = new File(StorageDirs.saveDir);
        // The gallery and the editor intents point at this folder, and mkdirs() creates it if it
        // is absent.
        folder.mkdirs();
        File file = new File(folder, name);
        Bitmap bitmap = Bitmap.createBitmap(960, 720, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLUE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        // Only x 0 to 479 is red. After a horizontal mirror, pixel (0, 0) turns blue and pixel
        // (959, 0) turns red.
        canvas.drawRect(0, 0, 480, 720, red);
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless, so exact colour comparisons on the decoded pixels hold.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        MediaProvider.files.add(file);
        return file;
    }

    /**
     * Opens the camera screen and waits until the gallery has loaded.
     */
    private MainActivity start(final int expectedPhotos) throws Exception {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The count matches only after the gallery's load has finished, so a wrong
                // expected number times out.
                return gallery(activity).adapter.getCount() == expectedPhotos;
            }
        });
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        // Drops whatever the start-up ad flow opened (the gift screen), so tests see their own.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // drained
        }
        return activity;
    }

    private static RightFragment gallery(MainActivity activity) {
        // Page 2 of the activity holds the gallery, which the cast checks.
        return (RightFragment) activity.getFragment(2);
    }

    /**
     * Runs the main looper, letting background work finish, until the condition holds.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // The loop runs at most 100 rounds of 50 ms of looper time plus 20 ms of real sleep. That
        // is 5 s of looper time and at least 2 s of wall time before it fails. The sleep gives
        // background threads real time, which idling the looper does not.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    private static View openMenuEntry(MainActivity activity, int id) {
        // The more action is expected to show a popup. The latest popup Robolectric saw is the one
        // that gets searched.
        gallery(activity).galleryToolbar.getMenu().performIdentifierAction(R.id.gallery_more, 0);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView().findViewById(id);
    }

    private static void tap(View view, long time, float x, float y) {
        // The down and up events come 30 ms apart and share one down time, which makes a single
        // tap.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 30, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void galleryListsThePhotosPagesAndZoomsByDoubleTap() throws Exception {
        writePhoto("IMG_1.png");
        writePhoto("IMG_2.png");
        final MainActivity activity = start(2);
        final RightFragment fragment = gallery(activity);

        // Passing false skips the page animation, so the current item changes at once.
        fragment.mPager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, fragment.mPager.getCurrentItem());

        final GestureImageView image = fragment.adapter.getGestureImageView(1);
        // Waits until the image is decoded and measured, so the fitted scale is the real starting
        // point.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return image.getController().getMetrics().getImageWidth() > 0;
            }
        });
        float fitted = image.getController().getState().getScale();
        long now = SystemClock.uptimeMillis();
        tap(image, now, 240, 400);
        // Two taps 120 ms apart at the centre, 240 and 400, fall within the platform's double-tap
        // timeout and form a double tap.
        tap(image, now + 120, 240, 400);
        // Half a second of looper time lets the zoom animation run. The scale must then exceed 1.5
        // times the fitted scale.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(image.getController().getState().getScale() > fitted * 1.5f);
    }

    @Test
    public void deleteRemovesTheShownPhoto() throws Exception {
        File photo = writePhoto("IMG_1.png");
        MainActivity activity = start(1);

        // Delete asks for confirmation first, and the positive button of the latest dialog
        // confirms it.
        gallery(activity).b_delete.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(photo.exists());
        assertEquals(activity.getString(R.string.photoeditor_delete_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void renameGivesThePhotoFileTheNewName() throws Exception {
        final File photo = writePhoto("IMG_1.png");
        MainActivity activity = start(1);

        openMenuEntry(activity, R.id.menu_rename).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.rename_dialog_edit)).setText("holiday");
        dialog.findViewById(R.id.libs_dialog_positive).performClick();
        // Renaming keeps the extension: IMG_1.png renamed to holiday becomes holiday.png in the
        // same folder.
        final File renamed = new File(photo.getParentFile(), "holiday.png");
        // The rename finishes off the main thread, so the test polls for the new file.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return renamed.exists();
            }
        });
        assertFalse(photo.exists());
        // The first adapter item then carries the new title, which comes from the provider row for
        // the renamed file.
        assertEquals("holiday", ((MediaItem) gallery(activity).adapter.getItems().get(0)).getTitle());
    }

    @Test
    public void shareSendsThePhotoAndInfoShowsItsDetails() throws Exception {
        File photo = writePhoto("IMG_1.png");
        MainActivity activity = start(1);

        gallery(activity).b_share.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent share = shadowOf(activity).getNextStartedActivity();
        // Share starts an ACTION_SEND intent whose stream is the media content URI for provider id
        // 1.
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath("1").build(),
                share.getParcelableExtra(Intent.EXTRA_STREAM));

        openMenuEntry(activity, R.id.menu_info).performClick();
        Dialog details = ShadowDialog.getLatestDialog();
        // The details dialog shows the title without its extension and the file's absolute path.
        assertEquals("IMG_1", ((TextView) details.findViewById(R.id.detail_name)).getText().toString());
        assertEquals(photo.getAbsolutePath(), ((TextView) details.findViewById(R.id.detail_path)).getText().toString());
    }

    @Test
    public void jpegMenuRotatesThePhotoAndShowsItsPlaceOnTheMap() throws Exception {
        File photo = writePhoto("IMG_1.jpg");
        ExifInterface exif = new ExifInterface(photo.getPath());
        // The latitude 33/1,51/1,0/1 is 33 degrees 51 minutes, so 33 + 51/60 = 33.85, made
        // negative by the S reference. The longitude of 151 degrees 12 minutes gives 151 + 12/60 =
        // 151.2 east.
        exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, "33/1,51/1,0/1");
        exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, "S");
        exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, "151/1,12/1,0/1");
        exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, "E");
        exif.saveAttributes();
        final MainActivity activity = start(1);

        openMenuEntry(activity, R.id.menu_show_on_map).performClick();
        Intent map = shadowOf(activity).getNextStartedActivity();
        // Brackets are removed from the q parameter and the rest is split on commas. The first two
        // parts must be the latitude and the longitude.
        String[] latLon = map.getData().getQueryParameter("q").replaceAll("[()]", "").split(",");
        assertEquals(-33.85, Double.parseDouble(latLon[0]), 1e-4);
        assertEquals(151.2, Double.parseDouble(latLon[1]), 1e-4);

        // Rotate writes the EXIF orientation in the background, so the test polls until the file
        // reads ROTATE_90.
        openMenuEntry(activity, R.id.menu_rotate).performClick();
        final String path = photo.getPath();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)
                        == ExifInterface.ORIENTATION_ROTATE_90;
            }
        });
    }

    /**
     * The screen of the given class the activity started. The buttons may show an ad (the gift
     * screen) first, which hands over to the screen at the latest after 3 s.
     */
    private static Intent startedScreen(MainActivity activity, Class<?> screen) {
        // Four seconds of looper time exceed the 3 s hand-over, so the target screen has been
        // started by the time the queue is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent intent;
        // Intents are consumed in the order they were started. Those without a component or of
        // another class, such as the gift screen, are skipped and lost.
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && screen.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        throw new AssertionError(screen.getName() + " not started");
    }

    @Test
    public void bottomBarOpensTheEditorsWithThePhotoAndSaveFolder() throws Exception {
        File photo = writePhoto("IMG_1.png");
        MainActivity activity = start(1);
        RightFragment fragment = gallery(activity);

        fragment.b_edit.performClick();
        Intent edit = startedScreen(activity, PhotoEditorActivity.class);
        // The editor gets the photo as a file URI and the save folder under OUTPUT_DIR_KEY.
        assertEquals(Uri.fromFile(photo), edit.getData());
        assertEquals(StorageDirs.saveDir, edit.getStringExtra("OUTPUT_DIR_KEY"));

        fragment.b_puzzle.performClick();
        Intent puzzle = startedScreen(activity, PuzzleSelectActivity.class);
        assertEquals(photo.getAbsolutePath(), puzzle.getStringArrayListExtra("images").get(0));
        // The puzzle screen gets the save folder with a trailing slash, unlike the editor and crop
        // screens.
        assertEquals(StorageDirs.saveDir + "/", puzzle.getStringExtra("save_dir"));
    }

    @Test
    public void cropOpensTheCropScreenWithThePhotoAndSaveFolder() throws Exception {
        File photo = writePhoto("IMG_1.png");
        MainActivity activity = start(1);

        gallery(activity).b_crop.performClick();
        Intent crop = startedScreen(activity, CropActivity.class);
        assertEquals(Uri.fromFile(photo), crop.getData());
        assertEquals(StorageDirs.saveDir, crop.getStringExtra(Crop.EXTRA_OUTPUT_DIR));
    }

    @Test
    public void trimOpensTheVideoCutterWithTheVideoAndSaveFolder() throws Exception {
        File folder = new File(StorageDirs.saveDir);
        folder.mkdirs();
        File video = new File(folder, "VID_1.mp4");
        // An empty file is enough, because the provider takes the pixel size and the 5000 duration
        // from fixed values rather than from the file.
        new FileOutputStream(video).close();
        MediaProvider.files.add(video);
        MainActivity activity = start(1);

        RightFragment fragment = gallery(activity);
        // For a video, the edit button carries the trim label and opens the video cutter instead
        // of the photo editor.
        assertEquals(activity.getString(R.string.trim), fragment.b_edit.getText().toString());
        fragment.b_edit.performClick();
        Intent trim = startedScreen(activity, VideoCutActivity.class);
        assertEquals(Uri.fromFile(video), trim.getData());
        assertEquals(StorageDirs.saveDir, trim.getStringExtra("SAVE_DIR_KEY"));
    }

    @Test
    public void setAsHandsThePhotoToOtherApps() throws Exception {
        writePhoto("IMG_1.png");
        MainActivity activity = start(1);

        openMenuEntry(activity, R.id.menu_set_as).performClick();
        Intent setAs = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath("1").build(), setAs.getData());
        assertEquals("image/*", setAs.getType());
    }

    @Test
    public void filmStripPlaysASlideShowUntilTapped() throws Exception {
        writePhoto("IMG_1.png");
        writePhoto("IMG_2.png");
        MainActivity activity = start(2);
        RightFragment fragment = gallery(activity);

        openMenuEntry(activity, R.id.menu_film_strip).performClick();
        // The film-strip entry shows the slide view and sets the flag at once, without any looper
        // idling.
        assertEquals(View.VISIBLE, fragment.slideView.getVisibility());
        assertTrue(fragment.slideViewVisible);

        // A tap on the slide view ends the show. After the looper drains, the view is GONE and the
        // flag is false.
        fragment.slideView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, fragment.slideView.getVisibility());
        assertFalse(fragment.slideViewVisible);
    }

    @Test
    public void flipMirrorsThePhotoFile() throws Exception {
        final File photo = writePhoto("IMG_1.png");
        MainActivity activity = start(1);

        openMenuEntry(activity, R.id.horizontal_turnover).performClick();
        // The mirror is written in the background, so the poll keeps decoding until the left edge
        // has turned blue. A null decode counts as not yet done.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Bitmap bitmap = BitmapFactory.decodeFile(photo.getPath());
                return bitmap != null && bitmap.getPixel(0, 0) == Color.BLUE;
            }
        });
        Bitmap flipped = BitmapFactory.decodeFile(photo.getPath());
        // The right edge, which was blue before the flip, must now be red.
        assertEquals(Color.RED, flipped.getPixel(959, 0));
    }

    @Test
    public void buttonsOfAnEmptyGalleryDoNotCrash() throws Exception {
        // No photo is written, so start(0) waits for an empty adapter.
        MainActivity activity = start(0);
        RightFragment fragment = gallery(activity);

        // Hiding the banner, sharing and opening the more menu with no item must not throw.
        fragment.ll_banner.findViewById(R.id.ig_hiden_banner).performClick();
        fragment.b_share.performClick();
        fragment.galleryToolbar.getMenu().performIdentifierAction(R.id.gallery_more, 0);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, fragment.ll_banner.getVisibility());
        assertFalse(CameraPreferences.getInstance().isBannerInit());
        // No activity was started either, including by the share button.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
