/*
 * Writes a three-byte file to external storage, turns it into a content URI through the
 * FileProvider authority built from the package name, and reads it back through the content
 * resolver. Checks the scheme, the display name, the size of the stream and the result of an
 * update.
 */
package com.lb.library;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.support.v4.content.FileProvider;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustomFileProviderTest {

    @Test
    public void sharesAFileThroughTheManifestAuthority() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Pictures");
        // The result of mkdirs is ignored; the folder may already exist.
        dir.mkdirs();
        File file = new File(dir, "collage.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[] {1, 2, 3});
        }
        // The authority must match a provider declared for the app; getUriForFile throws
        // IllegalArgumentException if the file lies outside the paths that provider is configured
        // to share.
        Uri uri = FileProvider.getUriForFile(app, app.getPackageName() + ".fileprovider", file);
        assertEquals("content", uri.getScheme());
        try (Cursor cursor = app.getContentResolver().query(uri, null, null, null, null)) {
            // The cursor has one row; moveToFirst must run before any column is read.
            cursor.moveToFirst();
            assertEquals("collage.png", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        }
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            // available() equals the three bytes written because the stream is backed by the local
            // file.
            assertEquals(3, in.available());
        }
        // The provider's no-op update reports no rows rather than throwing.
        assertEquals(0, app.getContentResolver().update(uri, null, null, null));
    }
}
