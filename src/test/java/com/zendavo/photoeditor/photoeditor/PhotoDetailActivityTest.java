/*
 * Tests the four actions of the saved-photo screen (share, set as, edit and delete). Each test
 * opens the activity with a file URI for a small file in external storage. setUp writes three
 * bytes, enough for the file to exist, and builds the activity before each test. Share and set-as
 * are checked through the intents they start, and edit through the result the activity finishes
 * with. Delete goes through the confirmation AlertDialog: its positive button is clicked and the
 * main looper idled, then the test checks the file, the toast and whether the activity finishes.
 */
package com.zendavo.photoeditor.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.cameraforphone11.camerapromax.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PhotoDetailActivityTest {
    private File photo;
    private PhotoDetailActivity activity;

    @Before
    public void setUp() throws Exception {
        photo = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "saved.jpg");
        FileOutputStream out = new FileOutputStream(photo);
        out.write(new byte[]{1, 2, 3});
        out.close();
        // Opened the way the editor opens it after a save.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoDetailActivity.class);
        intent.setData(Uri.fromFile(photo));
        activity = Robolectric.buildActivity(PhotoDetailActivity.class, intent).setup().get();
    }

    @Test
    public void shareSendsThePhoto() {
        activity.findViewById(R.id.photoeditor_share).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // EXTRA_STREAM carries the same file URI the activity was opened with.
        assertEquals(Uri.fromFile(photo), sent.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void setAsOffersTheAppsThatTakeAPhoto() {
        activity.findViewById(R.id.photoeditor_set_as).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Set-as wraps an ATTACH_DATA intent in a chooser, so the check unwraps EXTRA_INTENT and
        // inspects the inner intent.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals(Uri.fromFile(photo), attach.getData());
    }

    @Test
    public void editReturnsThePhotoToTheEditor() {
        activity.findViewById(R.id.photoeditor_edit).performClick();
        assertTrue(activity.isFinishing());
        // Edit finishes at once, handing back the same URI as data with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(Uri.fromFile(photo), shadowOf(activity).getResultIntent().getData());
    }

    @Test
    public void deleteAfterConfirmingRemovesTheFileAndCloses() {
        activity.findViewById(R.id.photoeditor_delete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs any work the button posted before the file and the finish state are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(photo.exists());
        assertTrue(activity.isFinishing());
        // The result is RESULT_CANCELED but still carries an intent, since the next line calls
        // getData on it.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        // No uri: the photo is gone.
        assertNull(shadowOf(activity).getResultIntent().getData());
    }

    @Test
    public void aPhotoThatCannotBeDeletedStaysOpen() {
        // With the file already gone, the delete cannot succeed, so the failure toast must show
        // and the screen stays open.
        photo.delete();
        activity.findViewById(R.id.photoeditor_delete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.photoeditor_delete_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void deletingAPhotoWhosePathIsUnknownFailsAndStaysOpen() {
        // A media store Uri that the store cannot resolve to a file.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoDetailActivity.class);
        intent.setData(Uri.parse("content://media/external/images/media/1"));
        // A separate activity is built, so the one from setUp is not used in this test.
        PhotoDetailActivity unknown = Robolectric.buildActivity(PhotoDetailActivity.class, intent).setup().get();

        unknown.findViewById(R.id.photoeditor_delete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(unknown.getString(R.string.photoeditor_delete_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(unknown.isFinishing());
    }
}
