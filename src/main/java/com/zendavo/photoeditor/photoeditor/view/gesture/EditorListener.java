package com.zendavo.photoeditor.photoeditor.view.gesture;

import android.graphics.Bitmap;

import com.zendavo.photoeditor.photoeditor.view.gesture.draw.RenderTarget;

/**
 * Told when a DoodleView has its size and is ready (onPrepare), and when save has composed the
 * drawing onto the photo (onComplete; the runnable is null or undoes a failed apply).
 */
public interface EditorListener {
    void onPrepare(RenderTarget target);

    void onComplete(RenderTarget target, Bitmap bitmap, Runnable onError);
}
