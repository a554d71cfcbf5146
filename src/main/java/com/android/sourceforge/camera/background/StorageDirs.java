package com.android.sourceforge.camera.background;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.hardware.Camera;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;
import java.util.concurrent.CountDownLatch;

/**
 * Where the camera saves: the folder of photos and videos (a name under DCIM, or an absolute
 * path), or a folder picked through the storage access framework. It also tells the media store
 * about every saved file and remembers the last one scanned, for share and delete.
 */
public class StorageDirs {

    /** Absolute path of the current save folder. */
    public static String saveDir;
    /** The save location as the user set it: a name under DCIM or an absolute path. */
    public static String saveLocation;
    /** Media-store selection of the photos and videos in the save folder. */
    public static String mediaSelection;
    /** The values of mediaSelection's parameters. */
    public static String[] mediaSelectionArgs;
    /** Folder of the photos taken from a recording's markers. */
    public static File photoDir;
    /** Folder of the snapshots taken while recording. */
    public static File snapshotFolder;

    public final Activity activity;
    private final SharedPreferences preferences;
    /** The last file the media store scanned, or null. */
    Uri lastMediaScanned;

    static {
        setSaveFolder("Camera");
    }

    public StorageDirs(Activity activity) {
        this.activity = activity;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        setSaveFolder(getSaveLocation());
    }

    private static void setSaveFolder(String location) {
        File folder = location.startsWith("/") ? new File(location) : new File(getBaseFolder(), location);
        saveLocation = location;
        saveDir = folder.getAbsolutePath();
        photoDir = folder;
        snapshotFolder = folder;
        mediaSelection = "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
                + " OR " + MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
                + ") AND " + MediaStore.MediaColumns.DATA + " LIKE ?";
        mediaSelectionArgs = new String[] {saveDir + "/%"};
    }

    /** The public DCIM folder, parent of save locations given by name. */
    public static File getBaseFolder() {
        return new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM);
    }

    public String getSaveLocation() {
        return preferences.getString("preference_save_location", "Camera");
    }

    public String getSaveLocationSAF() {
        return preferences.getString("preference_save_location_saf", "");
    }

    public boolean isUsingSAF() {
        return preferences.getBoolean("preference_using_saf", false);
    }

    /** The save folder, created when missing. */
    public File getImageFolder() {
        setSaveFolder(getSaveLocation());
        File folder = new File(saveDir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder;
    }

    /**
     * The file behind a file: or media-store Uri, or null when it has none. With
     * {@code expectExisting} a path that does not exist also gives null.
     */
    public File getFile(Uri uri, boolean expectExisting) {
        File file = null;
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            file = new File(uri.getPath());
        } else {
            Cursor cursor = null;
            try {
                cursor = activity.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                    file = new File(cursor.getString(0));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            if (file == null && uri.getLastPathSegment() != null) {
                // Storage-framework documents end in "primary:DCIM/Camera/NAME".
                String segment = uri.getLastPathSegment();
                file = new File(Environment.getExternalStorageDirectory(), segment.substring(segment.indexOf(':') + 1));
            }
        }
        if (file != null && expectExisting && !file.exists()) {
            return null;
        }
        return file;
    }

    /** Creates a document named {@code name} in the storage-framework folder. */
    public Uri createOutputUri(String name, String mimeType) {
        Uri treeUri = Uri.parse(getSaveLocationSAF());
        Uri folderUri = DocumentsContract.buildDocumentUriUsingTree(treeUri, DocumentsContract.getTreeDocumentId(treeUri));
        try {
            return DocumentsContract.createDocument(activity.getContentResolver(), folderUri, mimeType, name);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Asks the media scanner to index a saved file. Once scanned, a new picture or video is
     * announced to other apps, and with {@code setLastScanned} the file becomes the last capture.
     */
    public void addFile(File file, boolean isNewPicture, boolean isNewVideo, boolean setLastScanned) {
        MediaScannerConnection.scanFile(activity, new String[]{file.getAbsolutePath()}, null,
                new MediaScanCallback(this, isNewPicture, isNewVideo, setLastScanned, new CountDownLatch(1)));
    }

    static void notifyMediaAdded(StorageDirs owner, Uri uri) {
        owner.lastMediaScanned = uri;
    }

    /** The last capture the media store has scanned, or null. */
    public Uri getLastMediaScanned() {
        return lastMediaScanned;
    }

    void onMediaAdded(Uri uri, boolean isNewPicture, boolean isNewVideo) {
        if (isNewPicture) {
            activity.sendBroadcast(new Intent(Camera.ACTION_NEW_PICTURE, uri));
        }
        if (isNewVideo) {
            activity.sendBroadcast(new Intent(Camera.ACTION_NEW_VIDEO, uri));
        }
    }
}
