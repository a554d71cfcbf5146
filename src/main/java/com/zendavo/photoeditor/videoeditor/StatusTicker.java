/*
 * Drives updatePoints on pointHandler; ThumbnailApplier removes statusTicker from pointHandler
 * when it hides loadingLayout, which ends the cycle.
 */
package com.zendavo.photoeditor.videoeditor;

class StatusTicker implements Runnable {
    final VideoCutActivity activity;

    StatusTicker(VideoCutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Cycles pointMode 1, 2, 3, 1 every 200 ms until statusTicker is removed.
        activity.pointMode++;
        if (activity.pointMode > 3) {
            activity.pointMode = 1;
        }
        activity.updatePoints(activity.pointMode);
        activity.pointHandler.postDelayed(activity.statusTicker, 200);
    }
}
