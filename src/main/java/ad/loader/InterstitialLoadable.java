/*
 * Interstitial loaders hand out a ready agent, report whether one is ready, preload, and take a
 * ready flag.
 */
package ad.loader;

import com.app.ads.ad.agent.InterstitialAgent;

public interface InterstitialLoadable extends Loadable {
    InterstitialAgent getInterstitialAd();

    boolean isReady();

    void preloadAd();

    void setReady(boolean ready);
}
