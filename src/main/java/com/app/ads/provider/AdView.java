package com.app.ads.provider;

import com.app.ads.ad.GiftCallback;
import com.app.ads.ad.agent.BannerAgent;

/**
 * A banner or rectangle ad of one ad network, as the loaders drive it.
 */
public interface AdView extends BannerAgent {
    /**
     * The listener hears onLoaded or onFailed for each load; null stops all callbacks.
     */
    void setListener(GiftCallback listener);

    void load();

    /**
     * True from load() until the network answers.
     */
    boolean isLoading();

    /**
     * True once an ad has loaded into the view.
     */
    boolean isReady();
}
