package com.zendavo.photoeditor.videoeditor;

class ThumbnailApplier implements Runnable {
    final ActivityCallbackHolder holder;

    ThumbnailApplier(ActivityCallbackHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.activity.loadingLayout.setVisibility(8);
        holder.activity.pointHandler.removeCallbacks(holder.activity.statusTicker);
        holder.activity.rangeBar.setBackground(holder.activity.thumbnailDrawable);
    }
}
