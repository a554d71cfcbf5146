/*
 * Decides whether to ask the observer's handler for a media reload, and how soon, by comparing a
 * fresh file count with the last one.
 */
package com.android.sourceforge.camera.background;

import android.net.Uri;

class MediaChangeTask implements Runnable {

    final MediaObserver owner;
    final Uri uri;

    MediaChangeTask(MediaObserver owner, Uri uri) {
        this.owner = owner;
        this.uri = uri;
    }

    @Override
    public void run() {
        int count = owner.countMediaFiles();
        // A drop in the count triggers an immediate reload. A rise triggers one only for URIs
        // other than the bare external root.
        if (count < owner.lastCount) {
            owner.handler.sendEmptyMessage(1);
        } else if (count != owner.lastCount) {
            if (!"content://media/external".equals(uri.toString())) {
                owner.handler.sendEmptyMessage(1);
            }
        } else if (!"content://media/external".equals(uri.toString())) {
            if (owner.scanPending) {
                owner.scanPending = false;
                owner.handler.removeMessages(1);
                owner.handler.sendEmptyMessageDelayed(1, 10);
            } else {
                owner.handler.removeMessages(1);
                owner.handler.sendEmptyMessageDelayed(1, 200);
            }
        }
        // The new count becomes the baseline for the next change.
        owner.lastCount = count;
    }
}
