package com.app.ads.ad.agent;

import com.app.ads.provider.InterstitialAd;

/**
 * The name the loaders give a full-screen ad; every member is in {@link InterstitialAd}.
 */
public interface InterstitialAgent extends InterstitialAd {
}
