/*
 * Builds the settings screen for camera 0 under Robolectric and checks that its toolbar shows the
 * settings title. It then checks that pressing back at the top level finishes the activity with
 * RESULT_OK. The preferences singleton is initialized with the application before the activity is
 * built. The camera id travels inside a nested Bundle under the extra "data".
 */
package com.android.sourceforge.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.sourceforge.camera.background.CameraPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void backFromTheMainSettingsReturnsOk() {
        CameraPreferences.getInstance().initialize(RuntimeEnvironment.getApplication());
        Bundle data = new Bundle();
        data.putInt("cameraId", 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class).putExtra("data", data);
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        assertEquals(activity.getString(com.cameraforphone11.camerapromax.R.string.settings), activity.toolbar.getTitle().toString());

        // Back is pressed from the main settings with no sub-screen open, so the screen must end
        // instead of popping a page.
        activity.onBackPressed();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
