package com.app.ads.ad.agent;

import android.view.ViewGroup;

import app.ads.base.ad.RectAd;

/**
 * An ad that is shown as a view inside the app's layout (banner or rectangle).
 */
public interface BannerAgent extends RectAd {
    /**
     * Puts the ad's view into container, in place of whatever the container held.
     */
    void showIn(ViewGroup container);
}
