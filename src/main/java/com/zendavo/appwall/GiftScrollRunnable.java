package com.zendavo.appwall;

/**
 * Runs once, when the gift list first appears: brings the wall's content to its top.
 */
class GiftScrollRunnable implements Runnable {
    final GiftActivity activity;

    GiftScrollRunnable(GiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.gridContent.scrollTo(0, 0);
    }
}
