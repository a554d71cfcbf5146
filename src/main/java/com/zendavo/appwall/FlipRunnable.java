package com.zendavo.appwall;

/**
 * The timer task of an AppWallAnimLayout: selects the next gift, puts it on the hidden page and
 * flips to that page.
 */
class FlipRunnable implements Runnable {
    final AppWallAnimLayout layout;

    FlipRunnable(AppWallAnimLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        flip(layout);
    }

    static void flip(AppWallAnimLayout layout) {
        layout.giftCache.select(layout.adManager.getGifts());
        GiftEntity gift = layout.giftCache.getCurrent();
        if (gift == null) {
            return;
        }
        AppWallAnimLayout.getNextPage(layout).bind(gift);
        layout.showNext();
    }
}
