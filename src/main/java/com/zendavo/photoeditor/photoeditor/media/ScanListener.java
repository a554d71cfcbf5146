package com.zendavo.photoeditor.photoeditor.media;

import android.net.Uri;

/**
 * Told when MediaScanner has finished with a file; uri is null when the scan found nothing.
 */
public interface ScanListener {
    void onScanCompleted(String path, Uri uri);
}
