/*
 * Runnable wrapping a single call: it hands the stored media item and the RightFragment's activity
 * to MediaUtils.cropImage, whatever the item's type.
 */
package com.android.sourceforge.camera.fragment;

import com.android.sourceforge.camera.background.MediaUtils;
import com.android.sourceforge.camera.model.MediaItem;

class RefreshItemRunnable implements Runnable {
    final RightFragment fragment;
    final MediaItem mediaItem;

    RefreshItemRunnable(RightFragment rightFragment, MediaItem mediaItem) {
        this.fragment = rightFragment;
        this.mediaItem = mediaItem;
    }

    @Override
    public void run() {
        MediaUtils.cropImage(this.mediaItem, this.fragment.activity);
    }
}
