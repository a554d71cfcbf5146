package com.zendavo.photoeditor.photoeditor;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Delivers a loaded Bitmap into the editor and closes the editor if loading fails.
 */
class BitmapTarget extends b.b.a.h.b.g {
    final PhotoEditorActivity activity;

    BitmapTarget(PhotoEditorActivity activity2, int i, int i2) {
        super(i, i2);
        this.activity = activity2;
    }

    @Override
    public void a(Object obj, b.b.a.h.a.e eVar) {
        Bitmap bitmap = (Bitmap) obj;
        this.activity.mainImage.setImageBitmap(bitmap);
        this.activity.sourceImage.setImageBitmap(bitmap);
        EditHistory.getInstance().push(bitmap, false);
        this.activity.setProgressVisible(false);
    }

    @Override
    public void a(Exception exc, Drawable drawable) {
        this.activity.finish();
    }
}
