/*
 * Drives the camera screen through its buttons, key handlers, touch events, sensor events and
 * speech results, then checks the camera parameters, saved files and started intents that follow.
 * Before each test the permissions are granted, two shadow cameras are registered and the
 * preferences singleton is set up. start() runs the activity lifecycle and drains the main looper,
 * setParameter and parameter write and read the open camera's parameters, and savedFiles lists
 * what reached the save folder. Timed steps such as the timer and the start of recording are moved
 * on with idleFor instead of real waiting. tearDown clears static shadow state so one test's
 * cameras and scans don't reach the next.
 */
package com.android.sourceforge.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.CamcorderProfile;
import android.os.Bundle;
import android.os.SystemClock;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.android.sourceforge.camera.background.CameraPreferences;
import com.android.sourceforge.camera.background.StorageDirs;
import com.android.sourceforge.camera.background.executor.BackgroundExecutor;
import com.android.sourceforge.camera.fragment.LeftFragment;
import com.android.sourceforge.camera.preview.CameraController;
import com.android.sourceforge.camera.preview.surface.SurfacePreview;
import com.cameraforphone11.camerapromax.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The camera screen driven through its own views, on Robolectric's camera, recorder and sensor
 * shadows: a back (id 0) and a front (id 1) camera.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityCameraTest {

    /**
     * The Robolectric application; permissions, system services and started activities are reached
     * through its shadow.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Granted up front so the screen can open the camera at once; the permission test denies
        // CAMERA again to reach the request path.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO);
        // Camera 0 faces back with sensor orientation 90 and camera 1 faces front with 270, so
        // switching can be checked by id.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(1, front);
        // The preferences singleton needs the application before the screen reads settings such as
        // the timer from it.
        CameraPreferences.getInstance().initialize(app);
        // FileProvider keeps its roots in a static cache; each test has its own storage folder.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<String, Object>());
    }

    @After
    public void tearDown() {
        // ShadowCamera and ShadowMediaScannerConnection keep static lists, so they are emptied
        // after every test.
        ShadowCamera.clearCameraInfo();
        ShadowMediaScannerConnection.reset();
    }

    /**
     * isShowAdv false keeps the ad from being shown; setup() runs create, start and resume and
     * makes the activity visible, then idle() runs whatever the screen posted while starting.
     */
    private MainActivity start() {
        Intent intent = new Intent(app, MainActivity.class).putExtra("isShowAdv", false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Runs the main-looper tasks that are due now without moving the clock; delayed tasks need
     * idleFor.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Moves the paused looper clock forward and runs every task falling due, so a task posted 2000
     * ms ahead runs under idleFor(2500).
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * A Camera.Parameters object is a snapshot, and a change reaches the camera only when the
     * whole set goes back through setParameters. Tests use this to declare supported values, such
     * as flash modes or a zoom range, before using the controls.
     */
    private static void setParameter(MainActivity activity, String key, String value) {
        Camera.Parameters parameters = activity.cameraController.camera.getParameters();
        parameters.set(key, value);
        activity.cameraController.camera.setParameters(parameters);
    }

    /**
     * A fresh getParameters call, so it shows what the screen last applied.
     */
    private static String parameter(MainActivity activity, String key) {
        return activity.cameraController.camera.getParameters().get(key);
    }

    private static File[] savedFiles(String suffix) {
        // listFiles returns null when the folder doesn't exist yet; that becomes an empty array so
        // a test can assert a length of 0.
        File[] files = new File(StorageDirs.saveDir).listFiles((dir, name) -> name.endsWith(suffix));
        return files == null ? new File[0] : files;
    }

    @Test
    public void previewOpensTheBackCameraWhenPermissionsAreGranted() {
        // With every permission granted, start-up alone opens camera 0, puts a SurfacePreview
        // first in the preview frame and hides the black cover.
        MainActivity activity = start();

        assertNotNull(activity.cameraController.camera);
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertEquals(0, activity.cameraController.getCameraFacing());
        assertTrue(activity.fl_preview.getChildAt(0) instanceof SurfacePreview);
        assertFalse(activity.cameraController.isPreviewPaused());
        assertEquals(View.GONE, activity.black_view.getVisibility());
    }

    @Test
    public void cameraWaitsForThePermissionAskedWithCodeOne() {
        // With CAMERA denied no camera opens, and the screen asks for permissions with request
        // code 1.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        MainActivity activity = start();
        assertNull(activity.cameraController.camera);
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);

        // The shadow grant is added as well as a result that reports both permissions granted, so
        // a fresh permission check also passes.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        activity.onRequestPermissionsResult(1, CameraController.REQUIRED_PERMISSIONS,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        assertNotNull(activity.cameraController.camera);
    }

    @Test
    public void switchCameraOpensTheFrontCamera() {
        MainActivity activity = start();

        // One click moves from camera 0 to camera 1, the front camera from setUp.
        activity.switch_camera.performClick();

        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertEquals(1, activity.cameraController.getCameraFacing());
    }

    @Test
    public void shutterSavesAJpegThatIsScanned() {
        MainActivity activity = start();

        // idle() runs what the click posted; afterwards exactly one .jpg is expected, its path
        // handed to the media scanner and the shutter clickable again.
        activity.take_photo.performClick();
        idle();

        File[] photos = savedFiles(".jpg");
        assertEquals(1, photos.length);
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(photos[0].getAbsolutePath()));
        assertTrue(activity.take_photo.isClickable());
    }

    @Test
    public void timerDelaysThePhoto() {
        MainActivity activity = start();
        // One click on the timer button is expected to store the timer preference as "2".
        activity.camera_timer.performClick();
        idle();
        assertEquals("2", CameraPreferences.getInstance().getTimer());

        // Right after the shutter click the controller is counting down and nothing is saved yet.
        activity.take_photo.performClick();
        assertTrue(activity.cameraController.isOnTimer());
        assertEquals(0, savedFiles(".jpg").length);

        // Moving the clock on 2500 ms is expected to pass the countdown: the timer flag clears and
        // one photo is saved.
        idleFor(2500);
        assertFalse(activity.cameraController.isOnTimer());
        assertEquals(1, savedFiles(".jpg").length);
    }

    @Test
    public void videoRecordsPausesTakesASnapshotAndStops() throws InterruptedException {
        MainActivity activity = start();

        // These flash modes are listed on the camera so that torch is available during video.
        setParameter(activity, "flash-mode-values", "off,auto,on,torch");
        // Entering video mode starts recording after a delay, and 1500 ms of looper time lets it
        // begin.
        activity.switch_video.performClick();
        idleFor(1500);
        assertTrue(activity.cameraController.isVideoRecording());
        assertEquals(View.VISIBLE, activity.open_flash.getVisibility());
        // During video the flash button sets torch rather than stepping through the photo flash
        // modes.
        activity.open_flash.performClick();
        assertEquals("torch", parameter(activity, "flash-mode"));

        // Two clicks pause and then resume; 2500 ms of looper time pass before the snapshot.
        activity.pause_video.performClick();
        assertTrue(activity.cameraController.isVideoRecordingPaused());
        activity.pause_video.performClick();
        assertFalse(activity.cameraController.isVideoRecordingPaused());
        idleFor(2500);

        // A shutter click while recording adds an entry to capturedPhotos and writes no file yet.
        activity.take_photo.performClick();
        assertEquals(1, activity.capturedPhotos.size());
        // Robolectric decodes no video: the recorder's file gets a frame at the snapshot's time.
        ShadowMediaMetadataRetriever.addFrame(activity.cameraController.videoFile.getAbsolutePath(),
                activity.capturedPhotos.get(0).position * 1000L, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));

        // A second click stops recording, leaving an .mp4 on disk and still no .jpg.
        activity.switch_video.performClick();
        assertFalse(activity.cameraController.isVideoRecording());
        assertTrue(activity.cameraController.videoFile.getName().endsWith(".mp4"));
        assertTrue(activity.cameraController.videoFile.exists());
        assertEquals(0, savedFiles(".jpg").length);

        // Leaving video mode extracts the snapshot on the background executor, which runs its
        // tasks one at a time in order.
        activity.switch_video.performClick();
        idleFor(1000);
        // The latch task is queued after the extraction, so await returning true within 10 s means
        // the extraction has run and the frame registered above is saved as a non-empty IMG_ file.
        CountDownLatch extracted = new CountDownLatch(1);
        BackgroundExecutor.execute(extracted::countDown);
        assertTrue(extracted.await(10, TimeUnit.SECONDS));
        File[] photos = savedFiles(".jpg");
        assertEquals(1, photos.length);
        assertTrue(photos[0].getName().startsWith("IMG_"));
        assertTrue(photos[0].length() > 0);
    }

    @Test
    public void flashButtonCyclesOnOffAuto() {
        MainActivity activity = start();
        // The screen starts in auto; each click then steps auto, on, off and back to auto.
        assertEquals("auto", parameter(activity, "flash-mode"));

        activity.switch_flash.performClick();
        assertEquals("on", parameter(activity, "flash-mode"));
        activity.switch_flash.performClick();
        assertEquals("off", parameter(activity, "flash-mode"));
        activity.switch_flash.performClick();
        assertEquals("auto", parameter(activity, "flash-mode"));
    }

    @Test
    public void proModePickersSetTheCameraParameters() {
        MainActivity activity = start();
        // The supported lists are declared so the pickers have these values to offer; iso starts
        // at auto.
        setParameter(activity, "whitebalance-values", "auto,daylight,cloudy-daylight");
        setParameter(activity, "scene-mode-values", "auto,night");
        setParameter(activity, "iso-values", "auto,100,400");
        setParameter(activity, "iso", "auto");
        setParameter(activity, "focus-mode-values", "auto,infinity,continuous-picture");
        // Page 0 of the pager is the LeftFragment holding the mode checkboxes.
        LeftFragment left = (LeftFragment) activity.getFragment(0);
        // Marked pressed before the click, as a touch would leave it; every checkbox on this page
        // is used the same way.
        left.cb_professional.setPressed(true);
        left.cb_professional.performClick();
        idle();
        assertEquals(View.VISIBLE, activity.ll_pro_bar.getVisibility());

        // Each ll_ row opens its picker, and idle() lets it show before a radio button is clicked.
        activity.ll_wb.performClick();
        idle();
        activity.rb_daylight.performClick();
        assertEquals("daylight", parameter(activity, "whitebalance"));

        activity.ll_scene_mode.performClick();
        idle();
        activity.rb_night.performClick();
        assertEquals("night", parameter(activity, "scene-mode"));

        activity.ll_iso.performClick();
        idle();
        // Stopping the slider at index 2 picks the third listed value, 400 from auto,100,400;
        // isoMode follows, while the night scene chosen before is kept.
        new IsoSelectionListener(activity).onStopTracking(2, 2f);
        assertEquals("400", parameter(activity, "iso"));
        assertEquals("400", activity.isoMode);
        assertEquals("night", activity.sceneMode);

        activity.ll_focus.performClick();
        idle();
        activity.rb_infinite.performClick();
        assertEquals("infinity", parameter(activity, "focus-mode"));

        // Closing the pro bar hides it and sets focus back to continuous-picture, replacing the
        // infinity chosen in the bar.
        activity.btn_close_pro.performClick();
        assertEquals(View.GONE, activity.ll_pro_bar.getVisibility());
        assertEquals("continuous-picture", parameter(activity, "focus-mode"));
    }

    @Test
    public void brightnessSliderSetsTheExposure() {
        MainActivity activity = start();

        // The slider runs from the minimum exposure (-6) at 0 to the maximum (6) at 12.
        activity.seekbar_brightness.setProgress(8);

        // Progress 8 is eight steps above the minimum: -6 + 8 = 2.
        assertEquals("2", parameter(activity, "exposure-compensation"));
    }

    @Test
    public void exposureLockTogglesFromTheLeftPage() {
        MainActivity activity = start();
        // The camera is told auto-exposure lock is supported before the checkbox is used.
        setParameter(activity, "auto-exposure-lock-supported", "true");
        LeftFragment left = (LeftFragment) activity.getFragment(0);

        left.cb_exposure.setPressed(true);
        left.cb_exposure.performClick();

        assertEquals("true", parameter(activity, "auto-exposure-lock"));
        assertTrue(activity.cameraController.isExposureLocked());
    }

    @Test
    public void volumeKeysZoomWhenSetToZoom() {
        MainActivity activity = start();
        // Zoom supported over 0 to 10, starting at 0, with the volume keys set to zoom in the
        // default preferences.
        setParameter(activity, "zoom-supported", "true");
        setParameter(activity, "max-zoom", "10");
        setParameter(activity, "zoom", "0");
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString("preference_volume_keys", "volume_zoom").commit();

        // Each volume-up raises zoom one step, 0 to 1 to 2, while exposure stays 0, so the keys
        // zoom and don't change exposure; one volume-down brings it back to 1.
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals("2", parameter(activity, "zoom"));
        assertEquals("0", parameter(activity, "exposure-compensation"));

        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals("1", parameter(activity, "zoom"));
    }

    @Test
    public void pinchingOutZoomsIn() {
        MainActivity activity = start();
        // Zoom range 0 to 30 starting at 0; the touch events go to viewPager.
        setParameter(activity, "zoom-supported", "true");
        setParameter(activity, "max-zoom", "30");
        setParameter(activity, "zoom", "0");
        View pager = activity.viewPager;

        long time = SystemClock.uptimeMillis();
        // The first finger lands at (160, 110), where twoFingers puts pointer 0 for a span of 180
        // (200 - 90).
        pager.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 160, 110, 0));
        // The second finger joins as pointer index 1, carried in the action's pointer-index bits.
        pager.dispatchTouchEvent(twoFingers(time, time + 10,
                MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 180));
        // Ten moves 20 ms apart widen the span 8 px each, from 188 to 260, which the test expects
        // to raise zoom above 0.
        for (int step = 1; step <= 10; step++) {
            pager.dispatchTouchEvent(twoFingers(time, time + 10 + step * 20, MotionEvent.ACTION_MOVE, 180 + step * 8));
        }

        assertTrue(Integer.parseInt(parameter(activity, "zoom")) > 0);
    }

    /** Two fingers on a vertical line through (160, 200), {@code span} pixels apart. */
    private static MotionEvent twoFingers(long downTime, long eventTime, int action, int span) {
        // Pointer ids 0 and 1 are fingers at x 160; pointer 0 sits span/2 above y 200 and pointer
        // 1 span/2 below, so a span of 180 gives 110 and 290.
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = 160;
            coords[i].y = 200 + (i == 0 ? -span / 2f : span / 2f);
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // Two pointers, meta and button state 0, precision 1 on both axes, and device, edge flags,
        // source and flags all 0.
        return MotionEvent.obtain(downTime, eventTime, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void settingsOpenWithTheCameraCapabilities() {
        // A 1920x1080 high-quality profile registered for camera 0 is what the settings bundle
        // reports as video_frame_width.
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_HIGH,
                ShadowCamcorderProfile.createProfile(30, CamcorderProfile.QUALITY_HIGH, 2, 2, 10000000, 30, 1920, 1080, 3, 128000, 48000, 2));
        MainActivity activity = start();

        // The settings click starts SettingsActivity with a "data" bundle holding the open
        // camera's id and capabilities.
        activity.settings.performClick();

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        Bundle data = intent.getBundleExtra("data");
        assertEquals(0, data.getInt("cameraId"));
        assertEquals(1920, data.getInt("video_frame_width"));
        assertEquals(3, data.getStringArray("flash_values").length);
    }

    @Test
    public void accelerometerGivesTheLevelAngle() {
        SensorManager sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // Registered with the shadow manager before the screen starts, so the sensor is there from
        // its first resume.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensorManager).addSensor(accelerometer);
        MainActivity activity = start();

        // Gravity split by a 10-degree roll: x = -9.81 sin 10° ≈ -1.70 and y = 9.81 cos 10° ≈
        // 9.66, which the controller must turn back into a level angle of 10 within 0.01.
        double tilt = Math.toRadians(10);
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer)
                .setValues(new float[]{(float) (-9.81 * Math.sin(tilt)), (float) (9.81 * Math.cos(tilt)), 0f})
                .build());

        assertTrue(activity.cameraController.hasLevelAngle());
        assertEquals(10.0, activity.cameraController.getLevelAngleUncalibrated(), 0.01);
    }

    @Test
    public void loudNoiseTakesAPhotoWhenNoiseControlIsOn() {
        MainActivity activity = start();
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString("preference_audio_control", "noise").commit();
        // Called after the preference change so the screen picks up the noise setting.
        activity.updateNoiseSensitivity();

        // A level jump from 100 to 400 and back to 150 is expected to count as a loud noise and
        // take one photo once idle() runs.
        activity.onLevelChanged(100);
        activity.onLevelChanged(400);
        activity.onLevelChanged(150);
        idle();

        assertEquals(1, savedFiles(".jpg").length);
    }

    @Test
    public void sayingCheeseTakesAPhotoWhenVoiceControlIsOn() {
        MainActivity activity = start();
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString("preference_audio_control", "voice").commit();
        LeftFragment left = (LeftFragment) activity.getFragment(0);

        // Turning voice control on starts a speech recognizer with ACTION_RECOGNIZE_SPEECH.
        left.cb_voicecontrol.setPressed(true);
        left.cb_voicecontrol.performClick();

        ShadowSpeechRecognizer recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, recognizer.getLastRecognizerIntent().getAction());
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList("Say Cheese")));
        // Delivering "Say Cheese" as the recognized text is expected to take one photo.
        recognizer.triggerOnResults(results);
        idle();

        assertEquals(1, savedFiles(".jpg").length);
    }

    @Test
    public void settingsBroadcastReloadsTheSettings() {
        MainActivity activity = start();
        // daylight is listed as supported and stored in the preferences before the broadcast.
        setParameter(activity, "whitebalance-values", "auto,daylight");
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString("preference_white_balance", "daylight").commit();

        // A broadcast with this action makes the screen reread its preferences, applying the
        // daylight white balance.
        activity.sendBroadcast(new Intent("com.android.sourceforge.camera.NotifySettingCast"));
        idle();

        assertEquals("daylight", parameter(activity, "whitebalance"));
    }

    @Test
    public void lastCaptureIsSharedAndDeleted() {
        MainActivity activity = start();
        activity.take_photo.performClick();
        idle();
        File photo = savedFiles(".jpg")[0];

        // Share opens a chooser whose EXTRA_INTENT is an ACTION_SEND of type image/jpeg.
        activity.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());

        // Trash asks first; clicking the dialog's positive button deletes the photo just taken.
        activity.findViewById(R.id.trash).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(photo.exists());
    }
}
