/*
 * Runs on the GL thread via queueEvent. It reads texture 1, the effect output, back at the source
 * size and posts the bitmap to the UI thread through ApplyHdrResultRunnable.
 */
package com.zendavo.photoeditor.photoeditor.fragment;

class HdrRenderRunnable implements Runnable {
    final HdrFragment fragment;

    HdrRenderRunnable(HdrFragment hdrFragment) {
        this.fragment = hdrFragment;
    }

    public void run() {
        this.fragment.activity.runOnUiThread(new ApplyHdrResultRunnable(this, this.fragment.textureToBitmap(this.fragment.textures[1], this.fragment.sourceBitmap.getWidth(), this.fragment.sourceBitmap.getHeight())));
    }
}
