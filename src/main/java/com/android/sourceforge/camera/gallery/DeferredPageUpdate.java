package com.android.sourceforge.camera.gallery;

class DeferredPageUpdate implements Runnable {
    final GalleryPagerAdapter gallery;
    final boolean animate;

    DeferredPageUpdate(GalleryPagerAdapter galleryPagerAdapter, boolean z) {
        this.gallery = galleryPagerAdapter;
        this.animate = z;
    }

    /**
     * Posted after notifyDataSetChanged, so it runs only once the pager has rebuilt its pages.
     */
    public void run() {
        if (this.animate) {
            this.gallery.pager.setCurrentItem(0, false);
        }
        this.gallery.fragment.refreshCurrent();
    }
}
