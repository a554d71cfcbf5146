/*
 * Runnable wrapping one call: it passes the stored media item and the RightFragment's activity to
 * MediaUtils.openPuzzle, with no check of the item's type.
 */
package com.android.sourceforge.camera.fragment;

import com.android.sourceforge.camera.background.MediaUtils;
import com.android.sourceforge.camera.model.MediaItem;

class ReloadItemRunnable implements Runnable {
    final RightFragment fragment;
    final MediaItem mediaItem;

    ReloadItemRunnable(RightFragment rightFragment, MediaItem mediaItem) {
        this.fragment = rightFragment;
        this.mediaItem = mediaItem;
    }

    @Override
    public void run() {
        MediaUtils.openPuzzle(this.mediaItem, this.fragment.activity);
    }
}
