/*
 * Completion callback for the photo scan started by FrameExtractRunnable; it ignores results and
 * keeps no reference to the job.
 */
package com.android.sourceforge.camera;

import android.media.MediaScannerConnection;
import android.net.Uri;

class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    MediaScanListener(FrameExtractRunnable runnable) {
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}
