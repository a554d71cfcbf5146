/*
 * Registry of ad loaders keyed by agent type string, with one map per format: banner, interstitial
 * and rect. During loadAll, each AdSiteSource in the config registers its loaders through the put
 * methods. Only after that does loadAll set the enabled and ready flags from config switches, so
 * loaders put in later get no flags from that call. Lookups for an unregistered type return null.
 * setEnabled and preloadInterstitials act on whole maps.
 */
package ad.loader;

import android.content.Context;

import app.ads.AdConfig;
import ad.site.config.AdSiteSource;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class LoaderManager {
    private final Map bannerLoaders;
    private final Map interstitialLoaders;
    private final Map rectLoaders;


    public LoaderManager(){
        this.bannerLoaders =  new HashMap();
        this.interstitialLoaders = new HashMap();
        this.rectLoaders = new HashMap();
        // allocated but never stored
        new HashMap();
    }

    public BannerLoadable getBannerLoader(String agentType) {
        return (BannerLoadable) this.bannerLoaders.get(agentType);
    }

    public void loadAll(Context context, AdConfig providers, boolean firstLaunch) {
        for (AdSiteSource source: (Collection<AdSiteSource>) providers.getAds()) {

            source.load(context, this);
        }

        // Rect ads need prefetch and cache on, and on first launch also the enter-ad switch. For
        // example, with prefetch and cache on and enter off, this is false when firstLaunch is
        // true and true when it is false.
        boolean rectAdEnabled = providers.isPrefetchEnabled() && providers.isCacheEnabled() && (providers.isEnterAdEnabled() || !firstLaunch);
        for (RectLoadable r: (Collection<RectLoadable>) this.rectLoaders.values()) {
            r.setEnabled(rectAdEnabled);
        }

        boolean bannerAdEnabled = providers.isCacheEnabled();
        for (BannerLoadable b: (Collection<BannerLoadable>) this.bannerLoaders.values()) {
            b.setEnabled(bannerAdEnabled);
        }

        // Interstitials need cache and video on, and on first launch also the interstitial switch.
        final boolean interstitialAdEnabled = providers.isCacheEnabled() && providers.isVideoEnabled() && (providers.isInterstitialEnabled() || !firstLaunch);
        // The ready flag follows its own rule: cache and native must be on, and on first launch
        // also the app-wall switch.
        final boolean ready = providers.isCacheEnabled() && providers.isNativeEnabled() && (!firstLaunch || providers.isAppWallEnabled());
        for (String agentType : (Set<String>) this.interstitialLoaders.keySet()) {
            InterstitialLoadable loader = (InterstitialLoadable) this.interstitialLoaders.get(agentType);
            loader.setEnabled(interstitialAdEnabled);
            loader.setReady(ready);
            // The flags are set before this point, so an InterstitialLoader's preloadAd already
            // sees the new enabled value.
            if (providers.isExitEnabled2()) {
                loader.preloadAd();
            }
        }

    }

    public void putBannerLoader(String agentType, BannerLoadable loader) {
        this.bannerLoaders.put(agentType, loader);
    }

    public void putInterstitialLoader(String agentType, InterstitialLoadable loader) {
        this.interstitialLoaders.put(agentType, loader);
    }

    public void putRectLoader(String agentType, RectLoadable loader) {
        this.rectLoaders.put(agentType, loader);
    }

    /**
     * Sets each interstitial loader's ready flag and leaves its enabled flag unchanged.
     */
    public void setInterstitialEnabled(boolean enabled) {
        for (String agentType : (Set<String>) this.interstitialLoaders.keySet()) {
            ((InterstitialLoadable)this.interstitialLoaders.get(agentType)).setReady(enabled);
        }
    }

    /**
     * Enables or disables every loader of every format.
     */
    public void setEnabled(boolean enabled) {
        for (BannerLoadable b : (Collection<BannerLoadable>) this.bannerLoaders.values()) {
            b.setEnabled(enabled);
        }
        for (InterstitialLoadable i : (Collection<InterstitialLoadable>) this.interstitialLoaders.values()) {
            i.setEnabled(enabled);
        }
        for (RectLoadable r : (Collection<RectLoadable>) this.rectLoaders.values()) {
            r.setEnabled(enabled);
        }
    }

    /**
     * Lets every interstitial loader start loading its next ad (each decides whether it needs one).
     */
    public void preloadInterstitials() {
        for (InterstitialLoadable i : (Collection<InterstitialLoadable>) this.interstitialLoaders.values()) {
            i.preloadAd();
        }
    }

    public InterstitialLoadable getInterstitialLoader(String agentType) {
        return (InterstitialLoadable) this.interstitialLoaders.get(agentType);
    }

    public RectLoadable getRectLoader(String agentType) {
        return (RectLoadable) this.rectLoaders.get(agentType);
    }
}
