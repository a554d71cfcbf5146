/*
 * Links DoodleFragment's rendering to the activity: before drawing, it multiplies the target's
 * scale by the fragment's scaleFactor, and once a bitmap is produced it applies the bitmap and
 * leaves the editor.
 */
package com.zendavo.photoeditor.photoeditor.fragment;

import android.graphics.Bitmap;

import com.zendavo.photoeditor.photoeditor.view.gesture.DoodleView;
import com.zendavo.photoeditor.photoeditor.view.gesture.EditorListener;
import com.zendavo.photoeditor.photoeditor.view.gesture.draw.RenderTarget;

class EditorTouchCallback implements EditorListener {

    final DoodleFragment editor;

    EditorTouchCallback(DoodleFragment editor) {
        this.editor = editor;
    }

    @Override
    public void onPrepare(RenderTarget view) {
        // For example, scale 2.0 with scaleFactor 0.5 gives 1.0; the target must be a DoodleView
        // or the cast throws.
        float scaleFactor = editor.scaleFactor;
        ((DoodleView) view).setScale((((DoodleView) view).getScale() * scaleFactor));
    }

    @Override
    public void onComplete(RenderTarget view, Bitmap bitmap, Runnable onError) {
        editor.activity.applyBitmap(bitmap);
        editor.activity.onBackPressed();
    }
}
