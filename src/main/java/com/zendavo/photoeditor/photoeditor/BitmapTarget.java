/*
 * Receives a bitmap loaded by Glide at a fixed target size and makes it the starting point for
 * editing: both image views show it, it is pushed onto EditHistory, and the progress indicator is
 * hidden.
 */
package com.zendavo.photoeditor.photoeditor;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

class BitmapTarget extends com.bumptech.glide.request.target.SimpleTarget {
    final PhotoEditorActivity activity;

    BitmapTarget(PhotoEditorActivity activity, int width, int height) {
        super(width, height);
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Object resource, com.bumptech.glide.request.animation.GlideAnimation animation) {
        Bitmap bitmap = (Bitmap) resource;
        this.activity.mainImage.setImageBitmap(bitmap);
        this.activity.sourceImage.setImageBitmap(bitmap);
        EditHistory.getInstance().push(bitmap, false);
        this.activity.setProgressVisible(false);
    }

    @Override
    public void onLoadFailed(Exception exc, Drawable drawable) {
        // A failed load leaves nothing to edit, so the editor activity closes.
        this.activity.finish();
    }
}
