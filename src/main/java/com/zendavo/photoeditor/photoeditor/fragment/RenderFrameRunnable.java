/*
 * Background step of the frame OK action: it captures the preview renderer's output as a bitmap
 * and posts it to the UI thread through ApplyFrameResultRunnable.
 */
package com.zendavo.photoeditor.photoeditor.fragment;

class RenderFrameRunnable implements Runnable {
    final FramePanelFragment fragment;

    RenderFrameRunnable(FramePanelFragment framePanelFragment) {
        this.fragment = framePanelFragment;
    }

    public void run() {
        this.fragment.activity.runOnUiThread(new ApplyFrameResultRunnable(this, this.fragment.previewView.getRenderer().captureBitmap()));
    }
}
