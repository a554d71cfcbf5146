/*
 * Background step for one thumbnail: it sets the filter on the holder's own ThumbnailProcessor,
 * renders the filtered bitmap, and posts it to the UI thread through ThumbnailRunnable.
 */
package com.zendavo.photoeditor.photoeditor.fragment;

import app.media.gpu.effect.filter.FilterItem;

class FilterRenderRunnable implements Runnable {
    final FilterItem filter;
    final FrameViewHolder holder;

    FilterRenderRunnable(FrameViewHolder frameViewHolder, FilterItem filterItem) {
        this.holder = frameViewHolder;
        this.filter = filterItem;
    }

    public void run() {
        this.holder.processor.setFilter(this.filter);
        this.holder.fragment.activity.runOnUiThread(new ThumbnailRunnable(this, this.holder.processor.getFilteredBitmap()));
    }
}
