package com.android.sourceforge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.cameraforphone11.camerapromax.R;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashCamxActivityPerTest {
    private static final String MAIN = "com.android.sourceforge.camera.MainActivity";

    private Application grantAll() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
        return app;
    }

    @Test
    public void asksForStorageCameraAndMicrophone() {
        SplashCamxActivityPer splash = Robolectric.buildActivity(SplashCamxActivityPer.class).setup().get();

        List<String> asked = Arrays.asList(shadowOf(splash).getLastRequestedPermission().requestedPermissions);
        assertTrue(asked.containsAll(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO)));
    }

    @Test
    public void aDenialIsNotAskedAgainAtOnce() {
        SplashCamxActivityPer splash = Robolectric.buildActivity(SplashCamxActivityPer.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        int[] denied = new int[asked.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);

        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);

        assertSame(asked, shadowOf(splash).getLastRequestedPermission());
    }

    @Test
    public void firstRunGoesOnThroughTheButton() {
        Application app = grantAll();
        SplashCamxActivityPer splash = Robolectric.buildActivity(SplashCamxActivityPer.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());

        splash.findViewById(R.id.btSplashCamx).performClick();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MAIN, started.getComponent().getClassName());
    }

    @Test
    public void laterRunGoesOnDirectly() {
        Application app = grantAll();
        app.getSharedPreferences("MyPrefscameraMix", Context.MODE_PRIVATE).edit().putInt("1", 1).commit();

        Robolectric.buildActivity(SplashCamxActivityPer.class).setup();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MAIN, started.getComponent().getClassName());
    }
}
