/*
 * Holder for one gallery page that keeps its adapter and makes the image's gesture controller
 * toggle the toolbar and bottom bar through ToolbarToggler.
 */
package com.android.sourceforge.camera.gallery;

import android.view.View;

public class GalleryPageHolder extends ImageHolder {
    final GalleryPagerAdapter adapter;

    GalleryPageHolder(GalleryPagerAdapter galleryPagerAdapter, View view) {
        super(view);
        this.adapter = galleryPagerAdapter;
        this.image.getController().setToggleListener(new ToolbarToggler(this, galleryPagerAdapter));
    }
}
