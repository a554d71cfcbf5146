/*
 * Started through CommonUtils.runInBackground by EffectFragment's ok button. It captures the
 * filtered image from the GPU view's renderer and hands the bitmap to EffectSaveRunnable on the UI
 * thread.
 */
package com.zendavo.photoeditor.photoeditor.fragment;

import android.graphics.Bitmap;

class EffectCaptureRunnable implements Runnable {
    final EffectFragment fragment;

    EffectCaptureRunnable(EffectFragment effectFragment) {
        fragment = effectFragment;
    }

    @Override
    public void run() {
        Bitmap effectBitmap = fragment.gpuImageView.getRenderer().captureBitmap();
        fragment.activity.runOnUiThread(new EffectSaveRunnable(this, effectBitmap));
    }
}
