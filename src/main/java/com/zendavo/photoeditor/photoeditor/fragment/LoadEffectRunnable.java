/*
 * Builds a tile with createBlurTile(owner, 5) only when the fragment has none cached, then posts
 * ApplyEffectRunnable to the UI thread to install the tile as the brush fill.
 */
package com.zendavo.photoeditor.photoeditor.fragment;

class LoadEffectRunnable implements Runnable {
    final MosaicFragment owner;

    LoadEffectRunnable(MosaicFragment mosaicFragment) {
        this.owner = mosaicFragment;
    }

    public void run() {
        if (this.owner.cachedTile == null) {
            MosaicFragment mosaicFragment = this.owner;
            mosaicFragment.cachedTile = MosaicFragment.createBlurTile(mosaicFragment, 5);
        }
        this.owner.activity.runOnUiThread(new ApplyEffectRunnable(this));
    }
}
