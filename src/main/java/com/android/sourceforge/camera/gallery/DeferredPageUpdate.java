package com.android.sourceforge.camera.gallery;

class DeferredPageUpdate implements Runnable {
    final GalleryPagerAdapter gallery;
    final boolean animate;

    DeferredPageUpdate(GalleryPagerAdapter galleryPagerAdapter, boolean animate) {
        this.gallery = galleryPagerAdapter;
        this.animate = animate;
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
