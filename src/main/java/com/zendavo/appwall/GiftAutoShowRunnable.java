package com.zendavo.appwall;

import java.util.ArrayList;

/**
 * Opens the top gift of the gift wall full screen, with the other gifts below it.
 */
class GiftAutoShowRunnable implements Runnable {
    final GiftActivity activity;
    final GiftEntity gift;

    GiftAutoShowRunnable(GiftActivity activity, GiftEntity gift) {
        this.activity = activity;
        this.gift = gift;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        ArrayList<GiftEntity> others = new ArrayList<GiftEntity>(GiftManager.getInstance().getGiftList());
        others.remove(gift);
        GiftDisplayActivity.start(activity, gift, others, null);
    }
}
