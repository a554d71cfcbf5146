package com.zendavo.appwall;

/**
 * Refreshes the gift wall from the current gift list.
 */
class GiftRefreshRunnable implements Runnable {
    final GiftActivity activity;

    GiftRefreshRunnable(GiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refresh();
    }
}
