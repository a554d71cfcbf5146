package com.zendavo.appwall;

/**
 * The timer task of an AppWallLayout: selects the next gift and shows it.
 */
class GiftTickRunnable implements Runnable {
    final AppWallLayout layout;

    GiftTickRunnable(AppWallLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.giftStore.select(layout.gifts.getGifts());
        AppWallLayout.showGift(layout, layout.giftStore.getCurrent());
    }
}
