/*
 * Drives PermissionHelper through a small test activity: asking for the microphone with a
 * rationale dialog first, then the system request, and on denial a SettingsDialogBuilder dialog
 * that opens the app's details screen for a result. Robolectric shadows decide whether a rationale
 * is due and which permissions are held, and they record requested permissions and started
 * activities. Request code 2 travels from the PermissionRequest through the system request and the
 * denial callback into the settings intent's request code. The second test shows that a permission
 * already held is reported as granted at once, with no dialog and no system request.
 */
package com.lb.library.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.cameraforphone11.camerapromax.R;
import com.lb.library.dialog.DialogBuilder;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {

    /**
     * Asks for the microphone and handles the answer the way MainActivity does.
     */
    public static class AskingActivity extends AppCompatActivity implements PermissionCallbacks {
        /**
         * Request codes passed to onPermissionsGranted, in order; stays empty when no grant is
         * reported.
         */
        final List<Integer> granted = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // Applied before super.onCreate so the activity is created with the app's theme
            // instead of the test default.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }

        void askForAudio() {
            DialogBuilder alertDialog = DialogBuilder.create(this);
            alertDialog.message = "Audio is needed to record video";
            // Request code 2 is what the assertions below expect at every step; the dialog builder
            // supplies the rationale text.
            PermissionRequest builder = new PermissionRequest(this, 2, Manifest.permission.RECORD_AUDIO);
            builder.setDialogBuilder(alertDialog);
            PermissionHelper.requestPermissions(builder.build());
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // Hands the result to PermissionHelper with this activity as the callbacks, which
            // leads to onPermissionsGranted or onPermissionsDenied.
            PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        }

        @Override
        public void onPermissionsGranted(int requestCode, List perms) {
            granted.add(requestCode);
        }

        @Override
        public void onPermissionsDenied(int requestCode, List perms) {
            DialogBuilder alertDialog = DialogBuilder.create(this);
            alertDialog.message = "Allow audio in the settings";
            SettingsDialogBuilder builder = new SettingsDialogBuilder(this);
            builder.setDialogBuilder(alertDialog);
            // The settings screen is started for result with this same code, checked later in the
            // test.
            builder.setRequestCode(requestCode);
            builder.build().show();
        }
    }

    @Test
    public void explainsAsksAndOnDenialOffersTheSettingsScreen() {
        AskingActivity activity = Robolectric.buildActivity(AskingActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        // Makes the rationale due for RECORD_AUDIO, so the explanation dialog comes before any
        // system request.
        shadowOf(activity.getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true);

        activity.askForAudio();
        // Runs anything posted to the main thread so the rationale dialog is shown.
        shadowOf(Looper.getMainLooper()).idle();

        // The rationale comes first; nothing is asked of the system yet.
        Dialog rationale = ShadowDialog.getLatestDialog();
        assertEquals("Audio is needed to record video", text(rationale, R.id.libs_dialog_message));
        assertEquals(null, shadow.getLastRequestedPermission());
        rationale.findViewById(R.id.libs_dialog_positive).performClick();
        // Confirming the rationale leads to the system request, which shows up only after the main
        // looper runs.
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        assertEquals(Manifest.permission.RECORD_AUDIO, request.requestedPermissions[0]);

        // The user says no: the settings dialog opens the app's page in the system settings.
        activity.onRequestPermissionsResult(2, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        // The denial is delivered straight to the activity; the latest dialog is now the one shown
        // from onPermissionsDenied.
        Dialog settings = ShadowDialog.getLatestDialog();
        assertTrue(settings.isShowing());
        assertEquals("Allow audio in the settings", text(settings, R.id.libs_dialog_message));
        settings.findViewById(R.id.libs_dialog_positive).performClick();

        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.intent.getAction());
        // A package: data URI naming this app selects its page in the system settings.
        assertEquals("package:" + activity.getPackageName(), started.intent.getDataString());
        assertEquals(2, started.requestCode);
        // A denial must not be reported as a grant.
        assertTrue(activity.granted.isEmpty());
    }

    @Test
    public void aPermissionAlreadyHeldIsReportedGrantedWithoutAsking() {
        AskingActivity activity = Robolectric.buildActivity(AskingActivity.class).setup().get();
        // Grants the permission up front, so the helper finds it already held.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);

        activity.askForAudio();

        // No looper idle is needed: the grant is reported during askForAudio itself.
        assertEquals(1, activity.granted.size());
        assertEquals(2, (int) activity.granted.get(0));
        // No system request was made for a permission already held.
        assertEquals(null, shadowOf(activity).getLastRequestedPermission());
    }

    /**
     * Reads a dialog view's text without checking whether the view is visible.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
