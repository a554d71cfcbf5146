/*
 * Renders one filter thumbnail off the UI thread. The item position serves as the effect type for
 * CommonUtils.createEffectByType, and the resulting filter is set on the holder's
 * ThumbnailProcessor and rendered. The bitmap is then posted back with runOnUiThread through
 * ThumbnailSetRunnable.
 */
package com.zendavo.photoeditor.photoeditor.fragment;

import android.graphics.Bitmap;

import app.media.CommonUtils;
import app.media.gpu.effect.filter.FilterItem;

class ThumbnailLoadRunnable implements Runnable {
    final FilterViewHolder viewHolder;
    final int position;

    ThumbnailLoadRunnable(FilterViewHolder filterViewHolder, int itemPosition) {
        viewHolder = filterViewHolder;
        position = itemPosition;
    }

    @Override
    public void run() {
        FilterItem filterItem = CommonUtils.createEffectByType(position, viewHolder.fragment.activity);
        viewHolder.thumbnailProcessor.setFilter(filterItem);
        Bitmap thumbBitmap = viewHolder.thumbnailProcessor.renderBitmap();
        viewHolder.fragment.activity.runOnUiThread(new ThumbnailSetRunnable(this, thumbBitmap));
    }
}
