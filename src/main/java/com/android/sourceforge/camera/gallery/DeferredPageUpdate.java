/*
 * Posted after the gallery data changes: it jumps without animation to the first page when items
 * were added, then has the fragment refresh the current page.
 */
package com.android.sourceforge.camera.gallery;

class DeferredPageUpdate implements Runnable {
    final GalleryPagerAdapter gallery;
    final boolean itemsAdded;

    DeferredPageUpdate(GalleryPagerAdapter galleryPagerAdapter, boolean itemsAdded) {
        this.gallery = galleryPagerAdapter;
        this.itemsAdded = itemsAdded;
    }

    public void run() {
        if (this.itemsAdded) {
            this.gallery.pager.setCurrentItem(0, false);
        }
        this.gallery.fragment.refreshCurrent();
    }
}
