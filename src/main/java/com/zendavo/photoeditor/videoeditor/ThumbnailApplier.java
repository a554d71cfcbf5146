/*
 * Runs on the UI thread after VideoThumbnailTask stores thumbnailDrawable: hides loadingLayout,
 * stops the statusTicker cycle and sets the drawable as the range bar's background.
 */
package com.zendavo.photoeditor.videoeditor;

import android.view.View;

class ThumbnailApplier implements Runnable {
    final ActivityCallbackHolder holder;

    ThumbnailApplier(ActivityCallbackHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.activity.loadingLayout.setVisibility(View.GONE);
        holder.activity.pointHandler.removeCallbacks(holder.activity.statusTicker);
        holder.activity.rangeBar.setBackground(holder.activity.thumbnailDrawable);
    }
}
