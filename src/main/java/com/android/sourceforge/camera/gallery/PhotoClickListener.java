/*
 * Click handler for a page's play icon. It keeps the media item it was built with and opens that
 * item in a video player, using the adapter's context, whenever the icon is clicked.
 */
package com.android.sourceforge.camera.gallery;

import android.content.Context;
import android.view.View;

import com.android.sourceforge.camera.background.MediaUtils;
import com.android.sourceforge.camera.model.MediaItem;

class PhotoClickListener implements View.OnClickListener {
    final GalleryPagerAdapter adapter;
    final MediaItem photo;

    PhotoClickListener(GalleryPagerAdapter galleryPagerAdapter, MediaItem mediaItem) {
        this.adapter = galleryPagerAdapter;
        this.photo = mediaItem;
    }

    public void onClick(View view) {
        MediaUtils.openVideoInPlayer(this.photo, (Context) this.adapter.context);
    }
}
