package com.zendavo.appwall;

import com.app.ads.ad.GiftCallback;

/**
 * Runs an action once when the gift screen closes or cannot be shown.
 */
class GiftActionCallback extends GiftCallback {
    private Runnable action;

    GiftActionCallback(Runnable action) {
        this.action = action;
    }

    @Override
    public void onClosed() {
        super.onClosed();
        runOnce();
    }

    @Override
    public void onFailed(String message) {
        super.onFailed(message);
        runOnce();
    }

    private void runOnce() {
        Runnable pending = action;
        action = null;
        if (pending != null) {
            pending.run();
        }
    }
}
