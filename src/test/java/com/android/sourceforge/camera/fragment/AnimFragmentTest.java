/*
 * Checks that a vertical swipe on the camera screen's pager switches between two registered
 * cameras. It also checks that the swipe replaces the fragment tagged "OLD" with an animated
 * overlay. Setup grants the permissions the camera screen asks for, then registers a back camera
 * as id 0 and a front camera as id 1 on the camera shadow. The window is laid out at 480x800 so
 * that the touch coordinates fall on the pager.
 */
package com.android.sourceforge.camera.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;

import com.android.sourceforge.camera.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AnimFragmentTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // With ids 0 and 1 both present, a switch always has another camera to go to.
        ShadowCamera.addCameraInfo(0, back);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(1, front);
    }

    @Test
    public void verticalSwipeOnThePreviewSwitchesCameraWithAFlip() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // One second of looper time lets the camera open and the first fragments attach.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        Fragment before = activity.getSupportFragmentManager().findFragmentByTag("OLD");
        int cameraBefore = activity.cameraController.getCameraId();

        long now = SystemClock.uptimeMillis();
        // The pointer goes down at y 600, moves to y 400 and comes up at y 200, all at x 240. That
        // is an upward swipe of 400 px on an 800 px screen.
        activity.viewPager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 240, 600, 0));
        activity.viewPager.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 240, 400, 0));
        activity.viewPager.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, 240, 200, 0));
        shadowOf(Looper.getMainLooper()).idle();

        AnimFragment overlay = (AnimFragment) activity.getSupportFragmentManager().findFragmentByTag("OLD");
        assertNotSame(before, overlay);
        // The upward swipe is expected to produce an overlay whose direction argument is 1.
        assertEquals(1, overlay.getArguments().getInt("direction"));
        assertNotNull(overlay.onCreateAnimation(0, true, 0));
        // With ids 0 and 1, the expression 1 - id gives the other camera: 0 becomes 1, and 1
        // becomes 0.
        assertEquals(1 - cameraBefore, activity.cameraController.getCameraId());
    }
}
