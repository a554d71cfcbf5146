package com.zendavo.photoeditor.photoeditor.media;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Starts scanning one file into the media store as soon as it is made, and tells the listener
 * when the scan is done (on the scanner's thread).
 */
public class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
    private final MediaScannerConnection connection;
    private final String path;
    private final String mimeType;
    private final ScanListener listener;

    public MediaScanner(Context context, String path, String mimeType, ScanListener listener) {
        this.path = path;
        this.mimeType = mimeType;
        this.listener = listener;
        connection = new MediaScannerConnection(context, this);
        connection.connect();
    }

    @Override
    public void onMediaScannerConnected() {
        connection.scanFile(path, mimeType);
    }

    @Override
    public void onScanCompleted(String scannedPath, Uri uri) {
        connection.disconnect();
        if (listener != null) {
            listener.onScanCompleted(scannedPath, uri);
        }
    }
}
