/*
 * Releases a CountDownLatch when the media scanner reports a file as scanned, so that a background
 * thread blocked in await() can continue.
 */
package com.zendavo.photoeditor.puzzle.editor;

import android.net.Uri;

import com.zendavo.photoeditor.photoeditor.media.ScanListener;

import java.util.concurrent.CountDownLatch;

class LatchCallback implements ScanListener {
    final CountDownLatch latch;

    LatchCallback(SaveBitmapTask task, CountDownLatch latch) {
        this.latch = latch;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        latch.countDown();
    }
}
