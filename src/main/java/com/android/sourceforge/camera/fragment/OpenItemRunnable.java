/*
 * Runnable that opens a media item for editing: photos go to MediaUtils.editPhoto, anything else
 * is treated as video and goes to MediaUtils.cutVideo, both using the RightFragment's activity.
 */
package com.android.sourceforge.camera.fragment;

import com.android.sourceforge.camera.background.MediaUtils;
import com.android.sourceforge.camera.model.MediaItem;

class OpenItemRunnable implements Runnable {
    final RightFragment fragment;
    final MediaItem mediaItem;

    OpenItemRunnable(RightFragment rightFragment, MediaItem mediaItem) {
        this.fragment = rightFragment;
        this.mediaItem = mediaItem;
    }

    @Override
    public void run() {
        if (this.mediaItem.isPhoto()) {
            MediaUtils.editPhoto(this.mediaItem, this.fragment.activity);
        } else {
            MediaUtils.cutVideo(this.mediaItem, this.fragment.activity);
        }
    }
}
