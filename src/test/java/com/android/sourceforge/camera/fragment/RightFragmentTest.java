package com.android.sourceforge.camera.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import com.android.sourceforge.camera.MainActivity;
import com.android.sourceforge.camera.background.CameraPreferences;
import com.android.sourceforge.camera.background.StorageDirs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RightFragmentTest {

    /**
     * Stands in for the system media store: lists the files the test wrote into the save folder.
     */
    public static class MediaProvider extends ContentProvider {
        static final List<File> files = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "media_type", "_data", "mime_type", "_size",
                    "title", "width", "height", "datetaken", "orientation", "category", "duration", "resolution"});
            long id = 1;
            for (File file : files) {
                if (file.exists()) {
                    String name = file.getName();
                    cursor.addRow(new Object[]{id++, 1, file.getAbsolutePath(), "image/jpeg", file.length(),
                            name.substring(0, name.lastIndexOf('.')), 40, 30, file.lastModified(), 0, null, 0, null});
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
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CameraPreferences.getInstance().initialize(app);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION);
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        MediaProvider.files.clear();
    }

    private File writePhoto(String name) throws Exception {
        File folder = new File(StorageDirs.saveDir);
        folder.mkdirs();
        File file = new File(folder, name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        MediaProvider.files.add(file);
        return file;
    }

    @Test
    public void galleryListsThePhotosOfTheSaveFolder() throws Exception {
        writePhoto("IMG_1.jpg");
        writePhoto("IMG_2.jpg");
        // No start ad: the ad layer is set up by App, and the test runs on a plain Application.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("isShowAdv", false)).setup().get();
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        RightFragment fragment = (RightFragment) activity.getFragment(2);
        assertNotNull(fragment);
        assertEquals(2, fragment.adapter.getCount());
    }
}
