/*
 * Started through CommonUtils.runInBackground for the filter screen. It captures the filtered
 * image from the GPU view's renderer and hands the bitmap to FilterSaveRunnable on the UI thread.
 */
package com.zendavo.photoeditor.photoeditor.fragment;

import android.graphics.Bitmap;

class FilterCaptureRunnable implements Runnable {
    final FilterFragment fragment;

    FilterCaptureRunnable(FilterFragment filterFragment) {
        fragment = filterFragment;
    }

    @Override
    public void run() {
        Bitmap captureBitmap = fragment.gpuImageView.getRenderer().captureBitmap();
        fragment.activity.runOnUiThread(new FilterSaveRunnable(this, captureBitmap));
    }
}
