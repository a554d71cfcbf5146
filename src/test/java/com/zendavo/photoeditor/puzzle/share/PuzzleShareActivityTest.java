/*
 * Runs one end-to-end flow under Robolectric with native graphics, so real bitmaps are encoded and
 * decoded. The picker confirms two solid-colour photos, the collage editor saves a PNG, and the
 * share screen sends it. Robolectric only records started activities, so each next screen is built
 * by hand from the intent the previous one recorded. A fake share target registered with the
 * package manager adds a direct row to the share list. The final home press checks that all three
 * screens finish and that the picker returns the saved file as its result.
 */
package com.zendavo.photoeditor.puzzle.share;

import static com.zendavo.photoeditor.puzzle.PuzzleTestMedia.addPhoto;
import static com.zendavo.photoeditor.puzzle.PuzzleTestMedia.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.cameraforphone11.camerapromax.R;
import com.zendavo.photoeditor.puzzle.PuzzleTestMedia;
import com.zendavo.photoeditor.puzzle.editor.PuzzleActivity;
import com.zendavo.photoeditor.puzzle.select.PuzzleSelectActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.ArrayList;

/**
 * Saving a collage and sharing it: the whole way from the picker to the share screen's home
 * button.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PuzzleShareActivityTest {
    /**
     * Directory under external storage where the collage is saved. Its path plus a trailing slash
     * is the save_dir extra, and the PNG's parent is compared with it.
     */
    private File saveDir;
    /**
     * Paths of the red and green photos, passed together as the picker's preselected images.
     */
    private final ArrayList<String> photos = new ArrayList<>();

    @Before
    public void writePhotos() throws Exception {
        PuzzleTestMedia.install();
        photos.add(addPhoto("Camera", "RED", Color.RED));
        photos.add(addPhoto("Camera", "GREEN", Color.GREEN));
        saveDir = new File(Environment.getExternalStorageDirectory(), "DCIM/Collage");
        // Saving needs more than 50 MB free.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
    }

    @Test
    public void saveWritesPngThenShareSendsItAndHomeClosesCollageScreens() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PuzzleSelectActivity.class);
        open.putStringArrayListExtra("images", photos);
        open.putExtra("save_dir", saveDir.getAbsolutePath() + "/");
        PuzzleSelectActivity picker = Robolectric.buildActivity(PuzzleSelectActivity.class, open).setup().get();
        // Both photos are already selected, so confirming right away starts the editor.
        picker.findViewById(R.id.puzzle_select_view).performClick();
        PuzzleActivity editor = Robolectric.buildActivity(PuzzleActivity.class,
                shadowOf(picker).getNextStartedActivity()).setup().get();
        // Saving waits until cellsReady reports that every cell of the editor's table has its
        // photo drawable.
        waitFor(editor, () -> cellsReady(editor));

        editor.findViewById(R.id.puzzle_save).performClick();
        // Saving completes asynchronously. peek leaves the intent queued, so the get below still
        // returns it.
        waitFor(editor, () -> shadowOf(editor).peekNextStartedActivity() != null);

        Intent shareIntent = shadowOf(editor).getNextStartedActivity();
        assertNotNull(shareIntent);
        assertEquals(PuzzleShareActivity.class.getName(), shareIntent.getComponent().getClassName());
        File png = new File(shareIntent.getStringExtra("path"));
        assertEquals(saveDir, png.getParentFile());
        // The file name is IMG_ followed by an eight-digit date and a six-digit time, and decoding
        // the file shows that a readable image was written.
        assertTrue(png.getName().matches("IMG_\\d{8}_\\d{6}\\.png"));
        assertNotNull(BitmapFactory.decodeFile(png.getAbsolutePath()));
        assertEquals(editor.getString(R.string.puzzle_save_success), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        // Registering a resolvable activity for image SEND intents lets the share screen offer a
        // direct row for it.
        ResolveInfo whatsapp = new ResolveInfo();
        whatsapp.activityInfo = new ActivityInfo();
        whatsapp.activityInfo.packageName = "com.whatsapp";
        whatsapp.activityInfo.name = "com.whatsapp.ContactPicker";
        Intent send = new Intent("android.intent.action.SEND");
        send.addCategory("android.intent.category.DEFAULT");
        send.setType("image/*");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(send, whatsapp);

        PuzzleShareActivity share = Robolectric.buildActivity(PuzzleShareActivity.class, shareIntent).setup().get();
        RecyclerView rows = share.findViewById(R.id.puzzle_popup_share_recycler);
        // At least four rows are needed: row 0 opens the system chooser and row 3 is the
        // registered app.
        waitFor(share, () -> rows.getChildCount() >= 4);

        rows.getChildAt(0).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = shared.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared stream is a content URI from this app's file provider, not a file URI.
        assertEquals("content", stream.getScheme());
        assertEquals(share.getPackageName() + ".fileprovider", stream.getAuthority());

        // The fourth row sends straight to WhatsApp, which may read the file through the grant.
        rows.getChildAt(3).performClick();
        Intent direct = shadowOf(share).getNextStartedActivity();
        // The direct intent targets the registered activity with the same URI, and it is started
        // as a new task.
        assertEquals(new ComponentName("com.whatsapp", "com.whatsapp.ContactPicker"), direct.getComponent());
        assertEquals(stream, direct.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue((direct.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertTrue((direct.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // Home finishes the whole chain of collage screens. The picker ends with RESULT_OK and the
        // saved PNG, as a file URI, in its result data.
        share.findViewById(R.id.puzzle_home).performClick();
        assertTrue(share.isFinishing());
        assertTrue(editor.isFinishing());
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(Uri.fromFile(png), shadowOf(picker).getResultIntent().getData());
    }

    /**
     * Returns false while the table container is still empty or while any cell lacks a drawable,
     * and true once every cell shows one.
     */
    private static boolean cellsReady(PuzzleActivity editor) {
        android.view.ViewGroup container = editor.findViewById(R.id.puzzle_table_container);
        if (container.getChildCount() == 0) {
            return false;
        }
        // The cells are the children of the first child of the container's first child, and each
        // is cast to ImageView.
        android.view.ViewGroup table = (android.view.ViewGroup) ((android.view.ViewGroup) container.getChildAt(0)).getChildAt(0);
        for (int i = 0; i < table.getChildCount(); i++) {
            if (((ImageView) table.getChildAt(i)).getDrawable() == null) {
                return false;
            }
        }
        return true;
    }
}
