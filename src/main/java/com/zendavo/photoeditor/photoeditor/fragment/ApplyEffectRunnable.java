/*
 * UI-thread step posted by LoadEffectRunnable that hands the fragment's cached tile to the mosaic
 * view as its brush fill.
 */
package com.zendavo.photoeditor.photoeditor.fragment;

class ApplyEffectRunnable implements Runnable {
    final LoadEffectRunnable task;

    ApplyEffectRunnable(LoadEffectRunnable loadEffectRunnable) {
        this.task = loadEffectRunnable;
    }

    public void run() {
        this.task.owner.mosaicView.setBrushFill(this.task.owner.cachedTile);
    }
}
