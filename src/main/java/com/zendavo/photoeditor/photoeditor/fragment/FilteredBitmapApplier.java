/*
 * On the UI thread, hides the progress, gives the rendered bitmap to the activity and then leaves
 * the screen. applyBitmap runs before onBackPressed.
 */
package com.zendavo.photoeditor.photoeditor.fragment;

import android.graphics.Bitmap;

class FilteredBitmapApplier implements Runnable {
    final Bitmap bitmap;
    final FilteredBitmapTask parent;

    FilteredBitmapApplier(FilteredBitmapTask filteredBitmapTask, Bitmap bitmap) {
        this.parent = filteredBitmapTask;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        this.parent.parent.activity.setProgressVisible(false);
        this.parent.parent.activity.applyBitmap(this.bitmap);
        this.parent.parent.activity.onBackPressed();
    }
}
