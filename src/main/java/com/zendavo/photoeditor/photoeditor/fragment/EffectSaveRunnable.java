/*
 * Finishes an effect save on the UI thread. It hides the progress indicator, passes the captured
 * bitmap to applyBitmap and leaves the screen by a back press, reaching the activity through the
 * capture runnable's fragment.
 */
package com.zendavo.photoeditor.photoeditor.fragment;

import android.graphics.Bitmap;

class EffectSaveRunnable implements Runnable {
    final EffectCaptureRunnable captureRunnable;
    final Bitmap bitmap;

    EffectSaveRunnable(EffectCaptureRunnable effectCaptureRunnable, Bitmap effectBitmap) {
        captureRunnable = effectCaptureRunnable;
        bitmap = effectBitmap;
    }

    @Override
    public void run() {
        captureRunnable.fragment.activity.setProgressVisible(false);
        captureRunnable.fragment.activity.applyBitmap(bitmap);
        captureRunnable.fragment.activity.onBackPressed();
    }
}
