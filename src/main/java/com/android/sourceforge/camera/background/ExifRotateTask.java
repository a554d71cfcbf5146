/*
 * Rotates a photo a further 90 degrees clockwise. It updates the model, then the file's EXIF tag,
 * then the MediaStore row.
 */
package com.android.sourceforge.camera.background;

import android.app.Activity;
import android.content.ContentValues;
import android.media.ExifInterface;
import android.os.Build;
import android.provider.MediaStore;

import com.android.sourceforge.camera.gesture.ImageLoader;
import com.android.sourceforge.camera.model.MediaItem;

import java.io.IOException;

final class ExifRotateTask implements Runnable {

    final Activity activity;
    final MediaItem photo;

    ExifRotateTask(MediaItem photo, Activity activity) {
        this.photo = photo;
        this.activity = activity;
    }

    @Override
    public void run() {
        // The image cache is cleared first so that cached bitmaps drawn at the old orientation are
        // not reused.
        ImageLoader.clearCache();
        // The angle wraps around: 0 becomes 90, and 270 becomes (270 + 90) % 360 = 0.
        int orientation = (photo.getOrientation() + 90) % 360;
        photo.setOrientation(orientation);
        // Devices whose model string contains this value skip the EXIF write but still get the
        // MediaStore update below.
        if (!Build.MODEL.contains("G730-T00")) {
            try {
                ExifInterface exifInterface = new ExifInterface(photo.getPath());
                String orien;
                // Degrees are mapped to EXIF orientation tag values; 0 and any other angle fall
                // through to 1, the normal orientation.
                if (orientation == 90) {
                    orien = String.valueOf(6);
                } else if (orientation == 180) {
                    orien = String.valueOf(3);
                } else if (orientation == 270) {
                    orien = String.valueOf(8);
                } else {
                    orien = String.valueOf(1);
                }
                exifInterface.setAttribute("Orientation", orien);
                exifInterface.saveAttributes();
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        // The MediaStore update runs even if the EXIF write failed, so the database can disagree
        // with the file.
        ContentValues values = new ContentValues();
        values.put("orientation", Integer.valueOf(orientation));
        activity.getContentResolver().update(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath
                (String.valueOf(photo.getId())).build(), values, null, null);
    }
}
