/*
 * Media-scan completion callback that does nothing; the activity given to the constructor is not
 * stored.
 */
package com.android.sourceforge.camera;

import android.media.MediaScannerConnection;
import android.net.Uri;

class ActivityScanListener implements MediaScannerConnection.OnScanCompletedListener {
    ActivityScanListener(MainActivity activity) {
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}
