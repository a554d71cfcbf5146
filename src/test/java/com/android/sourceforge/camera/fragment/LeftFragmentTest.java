/*
 * Exercises the toggle buttons on the first page of the camera screen under Robolectric. For each
 * tap it checks what is written to the preferences or to the camera. Setup grants permissions and
 * registers a single back camera as id 0. start() builds the activity, lets it open that camera
 * and returns page 0. Every tap goes through tap(), which presses, clicks and releases the button,
 * then drains the main looper so queued handler work lands before the assertions. Values are read
 * back through the preferences singleton's getters or from the default shared preferences.
 */
package com.android.sourceforge.camera.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import com.android.sourceforge.camera.MainActivity;
import com.android.sourceforge.camera.background.CameraPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LeftFragmentTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
    }

    private LeftFragment start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Fails early if the camera did not open, because the toggles act on it.
        assertNotNull(activity.cameraController.camera);
        return (LeftFragment) activity.getFragment(0);
    }

    /**
     * A user's tap: the handlers act only on pressed buttons.
     */
    private static void tap(View button) {
        button.setPressed(true);
        button.performClick();
        button.setPressed(false);
        // Draining here lets posted work finish before the caller asserts anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void togglesStoreTheirSettings() {
        LeftFragment fragment = start();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // Sound starts from whatever the defaults give, so the test checks for its inverse rather
        // than a fixed value.
        boolean sound = fragment.cb_sound.isChecked();

        tap(fragment.cb_grid);
        tap(fragment.cb_sound);
        tap(fragment.cb_face);

        assertEquals("preference_grid_3x3", CameraPreferences.getInstance().getGrid());
        // The old value is passed as the default, so a missing key fails the check just as an
        // unchanged one would.
        assertEquals(!sound, prefs.getBoolean("preference_shutter_sound", sound));
        assertTrue(prefs.getBoolean("preference_face_detection", false));
    }

    @Test
    public void torchToggleTurnsTheFlashIntoATorch() {
        LeftFragment fragment = start();
        MainActivity activity = (MainActivity) fragment.getActivity();
        // The shadow parameters report off, auto and torch as supported flash modes, so the torch
        // toggle has a torch mode to pick.
        shadowOf(activity.cameraController.camera.getParameters()).setSupportedFlashModes(
                Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_AUTO, Camera.Parameters.FLASH_MODE_TORCH);

        tap(fragment.cb_light);

        assertEquals("flash_torch", activity.cameraController.camera.getFlashValue());
    }

    @Test
    public void hdrButtonCyclesThePhotoModes() {
        LeftFragment fragment = start();

        // Four taps cycle the mode from std through hdr, dro and expo bracketing, then back to
        // std. The button label follows as HDR and STD.
        tap(fragment.cb_hdr);
        assertEquals("preference_photo_mode_hdr", CameraPreferences.getInstance().getPhotoMode());
        assertEquals("HDR", fragment.cb_hdr.getText().toString());
        tap(fragment.cb_hdr);
        assertEquals("preference_photo_mode_dro", CameraPreferences.getInstance().getPhotoMode());
        tap(fragment.cb_hdr);
        assertEquals("preference_photo_mode_expo_bracketing", CameraPreferences.getInstance().getPhotoMode());
        tap(fragment.cb_hdr);
        assertEquals("preference_photo_mode_std", CameraPreferences.getInstance().getPhotoMode());
        assertEquals("STD", fragment.cb_hdr.getText().toString());
    }

    @Test
    public void burstButtonCyclesTheShotCount() {
        LeftFragment fragment = start();

        // The shot count cycles through four values starting at 1. The first tap gives 3, and
        // three more taps bring it back to 1.
        tap(fragment.cb_takepic);
        assertEquals("3", CameraPreferences.getInstance().getBurstMode());
        assertEquals("x3", fragment.cb_takepic.getText().toString());
        tap(fragment.cb_takepic);
        tap(fragment.cb_takepic);
        tap(fragment.cb_takepic);
        assertEquals("1", CameraPreferences.getInstance().getBurstMode());
    }

    @Test
    public void proButtonTurnsOnProMode() {
        LeftFragment fragment = start();

        tap(fragment.cb_professional);

        assertTrue(CameraPreferences.getInstance().isProMode());
    }
}
