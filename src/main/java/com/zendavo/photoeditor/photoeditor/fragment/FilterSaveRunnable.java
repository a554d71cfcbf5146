/*
 * Finishes a filter save on the UI thread. It hides the progress indicator, passes the captured
 * bitmap to applyBitmap and leaves the screen by a back press, reaching the activity through the
 * capture runnable's fragment.
 */
package com.zendavo.photoeditor.photoeditor.fragment;

import android.graphics.Bitmap;

class FilterSaveRunnable implements Runnable {
    final FilterCaptureRunnable captureRunnable;
    final Bitmap bitmap;

    FilterSaveRunnable(FilterCaptureRunnable filterCaptureRunnable, Bitmap captureBitmap) {
        captureRunnable = filterCaptureRunnable;
        bitmap = captureBitmap;
    }

    @Override
    public void run() {
        captureRunnable.fragment.activity.setProgressVisible(false);
        captureRunnable.fragment.activity.applyBitmap(bitmap);
        captureRunnable.fragment.activity.onBackPressed();
    }
}
