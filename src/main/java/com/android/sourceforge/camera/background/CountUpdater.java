/*
 * Records the current media file count as the observer's baseline.
 */
package com.android.sourceforge.camera.background;

class CountUpdater implements Runnable {

    final MediaObserver owner;

    CountUpdater(MediaObserver owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.lastCount = owner.countMediaFiles();
    }
}
