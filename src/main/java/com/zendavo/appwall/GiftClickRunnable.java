package com.zendavo.appwall;

import com.zendavo.appwall.dialog.GiftDialog;

/**
 * Runs after a tap on an AppWallLayout: closes the opening dialog, opens the tapped gift and lets
 * the rotation go on.
 */
class GiftClickRunnable implements Runnable {
    final AppWallLayout layout;
    final GiftEntity gift;

    GiftClickRunnable(AppWallLayout layout, GiftEntity gift) {
        this.layout = layout;
        this.gift = gift;
    }

    @Override
    public void run() {
        GiftDialog.dismissAll();
        GiftManager.getInstance().openGift(gift);
        layout.refreshTimer.resume();
    }
}
