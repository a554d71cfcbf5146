/*
 * Takes photos through the camera screen on the SceneCamera shadow and reads the saved files back
 * to check their bytes, pixel values and EXIF tags. NATIVE graphics mode makes Bitmap and
 * BitmapFactory do real pixel work, so stripe values and edges can be measured. Each test sets a
 * scene with SceneCamera.reset, starts the screen, presses controls, then idles the main looper so
 * capture and saving run, and photos() returns the results in name order. Static fields of
 * SceneCamera such as exposures and faceDetectionRunning show the tests what the screen asked of
 * the camera.
 */
package com.android.sourceforge.camera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.android.sourceforge.camera.background.CameraPreferences;
import com.android.sourceforge.camera.background.StorageDirs;
import com.android.sourceforge.camera.fragment.LeftFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Photos taken with the shutter of the camera screen, on a camera that hands the app's picture
 * callback real JPEGs of a scene ({@link SceneCamera}); the saved files are read back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SceneCamera.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoCaptureTest {

    private Application app;
    /**
     * The default shared preferences, where tests switch features on before or between shots.
     */
    private SharedPreferences prefs;
    /**
     * Used to add sensors and to push accelerometer and magnetometer readings.
     */
    private SensorManager sensorManager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Location is granted for the EXIF GPS test; RECORD_AUDIO is granted only inside the video
        // test.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // A single camera, id 0, facing back.
        ShadowCamera.addCameraInfo(0, back);
        CameraPreferences.getInstance().initialize(app);
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<String, Object>());
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // Every test starts from a flat mid-grey scene, 128 in all four stripes, unless it resets
        // its own.
        SceneCamera.reset(patches(128, 128, 128, 128));
    }

    @After
    public void tearDown() {
        ShadowCamera.clearCameraInfo();
        ShadowMediaScannerConnection.reset();
    }

    private MainActivity start(Intent intent) {
        // isShowAdv false is added to whatever intent a test passes, capture intents included.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent.putExtra("isShowAdv", false)).setup().get();
        idle();
        return activity;
    }

    private MainActivity start() {
        return start(new Intent(app, MainActivity.class));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The saved photos, oldest first. */
    private static File[] photos() {
        File[] files = new File(StorageDirs.saveDir).listFiles((dir, name) -> name.endsWith(".jpg"));
        // No save folder yet means no photos.
        if (files == null) {
            return new File[0];
        }
        // Arrays.sort orders by path, and the tests treat that order as capture order, so index 0
        // is the first shot.
        Arrays.sort(files);
        return files;
    }

    private static Bitmap decode(File file) {
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    /** A 320x240 scene of four upright stripes with these grey values, left to right. */
    private static Bitmap patches(int... greys) {
        Bitmap scene = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 320; x++) {
            for (int y = 0; y < 240; y++) {
                // x * n / 320 picks the stripe: with four greys, x 0 to 79 is stripe 0, 80 to 159
                // stripe 1, 160 to 239 stripe 2 and 240 to 319 stripe 3.
                int grey = greys[x * greys.length / 320];
                scene.setPixel(x, y, Color.rgb(grey, grey, grey));
            }
        }
        return scene;
    }

    /** The grey value in the middle of stripe {@code index} of four. */
    private static int stripe(Bitmap picture, int index) {
        // Samples the middle row at width*(2i+1)/8, the centre of stripe i; in a 320-wide picture
        // stripe 0 is read at x 40 and stripe 3 at x 280. Red alone is read because the scenes are
        // grey.
        return Color.red(picture.getPixel(picture.getWidth() * (2 * index + 1) / 8, picture.getHeight() / 2));
    }

    private static void press(View button) {
        // Pressed before the click as a touch would leave it, then idle() runs anything the click
        // posted.
        button.setPressed(true);
        button.performClick();
        idle();
    }

    private void tilt(double degrees) {
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Gravity split over x and y by the roll angle: tilt(10) sends about (-1.70, 9.66, 0) to
        // the default accelerometer's listeners.
        double radians = Math.toRadians(degrees);
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(new float[]{(float) (-9.81 * Math.sin(radians)), (float) (9.81 * Math.cos(radians)), 0f}).build(), accelerometer);
    }

    @Test
    public void stampDrawsTheStampSettingsOntoThePhotoAndOffLeavesTheJpegAsItIs() throws IOException {
        MainActivity activity = start();
        activity.take_photo.performClick();
        idle();
        // With the stamp off the saved file is the camera's JPEG byte for byte.
        assertArrayEquals(SceneCamera.lastJpeg, Files.readAllBytes(photos()[0].toPath()));

        // Stamp on with the text Holiday at font size 18.
        prefs.edit().putString("preference_stamp", "preference_stamp_yes").putString("preference_textstamp", "Holiday")
                .putString("preference_stamp_fontsize", "18").commit();
        activity.take_photo.performClick();
        idle();

        Bitmap stamped = decode(photos()[1]);
        int changedBottom = 0;
        for (int x = 0; x < stamped.getWidth(); x++) {
            for (int y = 0; y < stamped.getHeight(); y++) {
                // A pixel counts as changed when its red is more than 40 from the scene's 128;
                // each must lie right of a quarter of the width and below a third of the height,
                // and more than 200 are needed so a stamp that drew nothing fails.
                if (Math.abs(Color.red(stamped.getPixel(x, y)) - 128) > 40) {
                    assertTrue("the stamp stands in the lower right", x > stamped.getWidth() / 4 && y > stamped.getHeight() / 3);
                    changedBottom++;
                }
            }
        }
        assertTrue(changedBottom > 200);
    }

    @Test
    public void burstTakesAsManyPhotosAsTheBurstButtonSays() {
        MainActivity activity = start();
        LeftFragment left = (LeftFragment) activity.getFragment(0);
        // One press sets a burst of three, shown as x3.
        press(left.cb_takepic);
        assertEquals("x3", left.cb_takepic.getText().toString());

        // A single shutter click then gives three saved photos and three camera exposures, and the
        // shutter is clickable again afterwards.
        activity.take_photo.performClick();
        idle();

        assertEquals(3, photos().length);
        assertEquals(3, SceneCamera.exposures.size());
        assertTrue(activity.take_photo.isClickable());
    }

    @Test
    public void exposureBracketingSavesOnePhotoPerExposureAndPutsTheExposureBack() {
        MainActivity activity = start();
        LeftFragment left = (LeftFragment) activity.getFragment(0);
        // The first press gives HDR and the second DRO, as the other tests use; the third reaches
        // EXPO.
        press(left.cb_hdr);
        press(left.cb_hdr);
        press(left.cb_hdr);
        assertEquals("EXPO", left.cb_hdr.getText().toString());

        activity.take_photo.performClick();
        idle();

        // Two stops of 0.5 EV steps each side, within the camera's -6..6.
        assertEquals(Arrays.asList(-4, 0, 4), SceneCamera.exposures);
        assertEquals(3, photos().length);
        // The -4 shot comes first and is darker in stripe 0 than the +4 shot; afterwards the
        // compensation is back at 0.
        assertTrue(stripe(decode(photos()[0]), 0) < stripe(decode(photos()[2]), 0));
        assertEquals(0, activity.cameraController.camera.getParameters().getExposureCompensation());
    }

    @Test
    public void hdrMergesTheSeriesIntoOnePhotoThatKeepsHighlightsAndLiftsShadows() {
        // At -2 EV the camera sees 8, 25, 96, 160; a plain shot (0 EV) clips the two bright stripes.
        // A red block across the top clips in red alone at 0 EV.
        Bitmap scene = patches(8, 25, 96, 160);
        // Rows 0 to 59 become a red block of (100, 10, 10), above row 120 where stripes are
        // sampled.
        for (int x = 0; x < 320; x++) {
            for (int y = 0; y < 60; y++) {
                scene.setPixel(x, y, Color.rgb(100, 10, 10));
            }
        }
        SceneCamera.reset(scene);
        SceneCamera.light = 4f;
        MainActivity activity = start();
        activity.take_photo.performClick();
        idle();
        Bitmap plain = decode(photos()[0]);
        // Stripes 2 and 3 read the same in the plain shot, so both are clipped there.
        assertEquals(stripe(plain, 2), stripe(plain, 3));

        press(((LeftFragment) activity.getFragment(0)).cb_hdr);
        // Cleared so only the HDR series is compared below.
        SceneCamera.exposures.clear();
        activity.take_photo.performClick();
        idle();

        assertEquals(Arrays.asList(-4, 0, 4), SceneCamera.exposures);
        // The three exposures end up as one merged file, so there are two photos in all.
        assertEquals(2, photos().length);
        Bitmap hdr = decode(photos()[1]);
        // The merge must lift the darkest stripe by more than 4, separate stripes 2 and 3 by more
        // than 20, and keep the red block's green and blue under a third of its red.
        assertTrue(stripe(hdr, 0) > stripe(plain, 0) + 4);
        assertTrue(stripe(hdr, 2) < stripe(hdr, 3) - 20);
        int red = hdr.getPixel(160, 30);
        assertTrue(Color.green(red) < Color.red(red) / 3 && Color.blue(red) < Color.red(red) / 3);
    }

    @Test
    public void droBrightensTheShadowsAndKeepsTheWhite() {
        // Stripes of 32, 100, 180 and 255; the first shot is plain and the second in DRO.
        SceneCamera.reset(patches(32, 100, 180, 255));
        MainActivity activity = start();
        activity.take_photo.performClick();
        idle();
        LeftFragment left = (LeftFragment) activity.getFragment(0);
        press(left.cb_hdr);
        press(left.cb_hdr);
        assertEquals("DRO", left.cb_hdr.getText().toString());

        activity.take_photo.performClick();
        idle();

        Bitmap plain = decode(photos()[0]);
        Bitmap dro = decode(photos()[1]);
        // DRO must raise stripes 0 and 1 by more than 10 and keep the white stripe at 250 or
        // above.
        assertTrue(stripe(dro, 0) > stripe(plain, 0) + 10);
        assertTrue(stripe(dro, 1) > stripe(plain, 1) + 10);
        assertTrue(stripe(dro, 3) >= 250);
    }

    @Test
    public void faceDetectionRunsWithThePreviewWhileItIsOnAndTheCameraFindsFaces() {
        MainActivity activity = start();
        LeftFragment left = (LeftFragment) activity.getFragment(0);
        // With no max-num-detected-faces-hw parameter, switching on leaves detection stopped; the
        // next press switches the option off again.
        press(left.cb_face);
        assertFalse("the camera finds no faces", SceneCamera.faceDetectionRunning);
        press(left.cb_face);

        Camera.Parameters parameters = activity.cameraController.camera.getParameters();
        // A limit of 5 faces lets the next press start detection.
        parameters.set("max-num-detected-faces-hw", "5");
        activity.cameraController.camera.setParameters(parameters);
        press(left.cb_face);
        assertTrue(SceneCamera.faceDetectionRunning);

        // Taking a picture stops the camera preview; the assertion checks detection is running
        // again after the preview restarts.
        activity.take_photo.performClick();
        idle();
        assertTrue("the preview after the photo detects again", SceneCamera.faceDetectionRunning);

        press(left.cb_face);
        assertFalse(SceneCamera.faceDetectionRunning);

        // Switched on again, then onPause must stop detection along with the camera.
        press(left.cb_face);
        activity.cameraController.onPause();
        assertFalse(SceneCamera.faceDetectionRunning);
    }

    /** The row at which the dark top of the picture turns light, in column {@code x}. */
    private static int edgeRow(Bitmap picture, int x) {
        int y = 0;
        // Walks down from row 0 while red stays under 128; a column that never turns light stops
        // at the last row.
        while (y < picture.getHeight() - 1 && Color.red(picture.getPixel(x, y)) < 128) {
            y++;
        }
        return y;
    }

    @Test
    public void autoStabiliseSavesATiltedShotLevelWithAndWithoutACalibration() {
        // A horizon that a camera tilted 10 degrees clockwise sees rising to the right.
        Bitmap scene = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        // Horizon at y = 120 - (x - 160) tan 10°, about 148 at x 0 and 92 at x 319, dark above and
        // light below.
        double slope = Math.tan(Math.toRadians(10));
        for (int x = 0; x < 320; x++) {
            for (int y = 0; y < 240; y++) {
                scene.setPixel(x, y, y < 120 - (x - 160) * slope ? Color.rgb(60, 60, 60) : Color.rgb(200, 200, 200));
            }
        }
        SceneCamera.reset(scene);
        // Added before start so the screen can read the tilt.
        shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        prefs.edit().putBoolean("preference_auto_stabilise", true).commit();
        MainActivity activity = start();

        // First shot at 10 degrees with no calibration, second at 14 with a calibration of 4,
        // which the test expects to leave the same 10-degree correction.
        tilt(10);
        activity.take_photo.performClick();
        idle();
        prefs.edit().putFloat("preference_calibrate_level_angle", 4f).commit();
        tilt(14);
        activity.take_photo.performClick();
        idle();

        for (File photo : photos()) {
            Bitmap level = decode(photo);
            int width = level.getWidth();
            // Level means the edge rows at 1/5 and 4/5 of the width differ by at most 2.
            assertTrue(Math.abs(edgeRow(level, width / 5) - edgeRow(level, width * 4 / 5)) <= 2);
            // The crop keeps the 4:3 shape within 0.02 and is narrower than 320; a top-left red
            // above 30 and a bottom-right red above 150 show both corners hold scene pixels, not
            // fill left by the turn.
            assertEquals(320.0 / 240.0, (double) width / level.getHeight(), 0.02);
            assertTrue("cut inside the turned picture", width < 320 && Color.red(level.getPixel(0, 0)) > 30
                    && Color.red(level.getPixel(width - 1, level.getHeight() - 1)) > 150);
        }
        assertEquals(2, photos().length);
    }

    @Test
    public void locationOnStoresTheLocationAndDirectionInTheExifGpsTags() throws IOException {
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // GPS enabled with a last known fix, and both sensors added, so position and compass
        // direction are available.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(48.8584);
        here.setLongitude(-2.2945);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        shadowOf(sensorManager).addSensor(accelerometer);
        shadowOf(sensorManager).addSensor(magnetometer);
        // Location and its direction are switched on before start.
        prefs.edit().putBoolean("preference_location", true).putBoolean("preference_location_direction", true).commit();
        MainActivity activity = start();
        // Lying flat, its top to the east: magnetic north is to its left. Each reading goes to
        // the listeners of its own sensor.
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(new float[]{0f, 0f, 9.81f}).build(), accelerometer);
        // Flat, with gravity all on z and the field at (-30, 0, -40), the test expects a direction
        // of 90 degrees within 1 in GPS_IMG_DIRECTION.
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(magnetometer)
                .setValues(new float[]{-30f, 0f, -40f}).build(), magnetometer);

        activity.take_photo.performClick();
        idle();

        ExifInterface exif = new ExifInterface(photos()[0].getAbsolutePath());
        float[] latLong = new float[2];
        // Latitude and longitude come back within 0.0001.
        assertTrue(exif.getLatLong(latLong));
        assertEquals(48.8584, latLong[0], 0.0001);
        assertEquals(-2.2945, latLong[1], 0.0001);
        assertEquals(90.0, exif.getAttributeDouble(ExifInterface.TAG_GPS_IMG_DIRECTION, -1), 1.0);

        // With direction off the next photo still carries the position but no direction tag.
        prefs.edit().putBoolean("preference_location_direction", false).commit();
        activity.take_photo.performClick();
        idle();
        exif = new ExifInterface(photos()[1].getAbsolutePath());
        assertTrue(exif.getLatLong(latLong));
        assertFalse(exif.hasAttribute(ExifInterface.TAG_GPS_IMG_DIRECTION));
    }

    @Test
    public void imageCaptureIntentGetsThePhotoInItsOutputAndTheScreenCloses() throws IOException {
        // The caller's output file in the cache folder, passed as a file Uri.
        File output = new File(app.getCacheDir(), "asked.jpg");
        MainActivity activity = start(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output)));
        // An image capture intent keeps the screen in photo mode.
        assertFalse(activity.cameraController.isVideo());

        activity.take_photo.performClick();
        idle();

        // The shutter ends the request: result OK, the screen finishing, and the output holding
        // the same bytes as the photo in the save folder.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        assertArrayEquals(Files.readAllBytes(photos()[0].toPath()), Files.readAllBytes(output.toPath()));
    }

    @Test
    public void imageCaptureIntentWithoutOutputGetsASmallBitmap() {
        // Without EXTRA_OUTPUT the result carries a bitmap under "data", expected 160 wide for the
        // 320-wide scene.
        MainActivity activity = start(new Intent(MediaStore.ACTION_IMAGE_CAPTURE));

        activity.take_photo.performClick();
        idle();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Bitmap data = shadowOf(activity).getResultIntent().getParcelableExtra("data");
        assertEquals(160, data.getWidth());
    }

    @Test
    @Config(shadows = {SceneCamera.class, PhotoCaptureTest.IndexingScanner.class})
    public void videoCaptureIntentRecordsInTheScreensVideoModeAndReturnsTheVideo() {
        // Recording needs RECORD_AUDIO, granted only in this test.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MainActivity activity = start(new Intent(MediaStore.ACTION_VIDEO_CAPTURE));
        // 1500 ms of looper time lets recording for the capture intent start without a click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

        assertTrue(activity.cameraController.isVideoRecording());
        assertEquals(View.GONE, activity.viewPager.getVisibility());

        // Stopping returns RESULT_OK with the Uri the scanner gave the recorded file and closes
        // the screen.
        activity.switch_video.performClick();
        idle();

        assertFalse(activity.cameraController.isVideoRecording());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Uri video = IndexingScanner.uris.get(activity.cameraController.videoFile.getAbsolutePath());
        assertNotNull(video);
        assertEquals(video, shadowOf(activity).getResultIntent().getData());
        assertTrue(activity.isFinishing());
    }

    /** A media scanner that indexes each file at once under a video Uri of its own. */
    @Implements(MediaScannerConnection.class)
    public static class IndexingScanner {
        /**
         * Path to the Uri handed out when it was scanned; the test looks the video file up here.
         */
        static final Map<String, Uri> uris = new HashMap<>();

        /**
         * Stands in for MediaScannerConnection.scanFile, giving each path a content Uri under the
         * external video table.
         */
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                                       MediaScannerConnection.OnScanCompletedListener callback) {
            for (String path : paths) {
                // Ids count up from the map size, so the first path scanned gets id 1 and the next
                // new path id 2.
                Uri uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, uris.size() + 1);
                uris.put(path, uri);
                // A null callback is skipped; otherwise it runs at once, so the Uri is known as
                // soon as scanFile returns.
                if (callback != null) {
                    callback.onScanCompleted(path, uri);
                }
            }
        }
    }
}
