package com.app.ads.provider;

import com.app.ads.ad.GiftCallback;

/**
 * A full-screen ad of one ad network: loaded ahead, shown when the app asks.
 */
public interface InterstitialAd {
    /**
     * The listener hears onLoaded/onFailed for the load, then onShown and onClosed; null stops
     * all callbacks.
     */
    void setListener(GiftCallback listener);

    void load();

    /**
     * True from load() until the network answers.
     */
    boolean isLoading();

    /**
     * True while a loaded ad waits to be shown.
     */
    boolean isReady();

    void show();
}
