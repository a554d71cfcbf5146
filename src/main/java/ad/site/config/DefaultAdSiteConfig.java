package ad.site.config;

import android.content.Context;

import ad.loader.BannerLoader;
import ad.loader.InterstitialLoader;
import ad.loader.LoaderManager;
import ad.loader.RectLoader;
import app.ads.admob.AdMobAgentFactory;
import app.ads.admob.AdMobConfig;

import java.util.Map;

/**
 * The AdMob sites of the app: site id to AdMob unit id, per format.
 */
public class DefaultAdSiteConfig extends AdSiteConfig implements AdMobConfig {

    @Override
    public String getName() {
        return "ADMOB";
    }

    /**
     * Each banner, interstitial and rect site gets a loader under its site id, whose agents load
     * the site's unit. Native sites are served by the native model instead.
     */
    @Override
    public void load(Context context, LoaderManager loaderManager) {
        for (Map.Entry<String, String> site : ((Map<String, String>) bannerSites).entrySet()) {
            loaderManager.putBannerLoader(site.getKey(), new BannerLoader(
                    new AdMobAgentFactory(context, site.getValue(), AdMobAgentFactory.BANNER)));
        }
        for (Map.Entry<String, String> site : ((Map<String, String>) interstitialSites).entrySet()) {
            loaderManager.putInterstitialLoader(site.getKey(), new InterstitialLoader(
                    new AdMobAgentFactory(context, site.getValue(), AdMobAgentFactory.INTERSTITIAL)));
        }
        for (Map.Entry<String, String> site : ((Map<String, String>) rectSites).entrySet()) {
            loaderManager.putRectLoader(site.getKey(), new RectLoader(
                    new AdMobAgentFactory(context, site.getValue(), AdMobAgentFactory.RECT)));
        }
    }

    /**
     * The unit of the first native site, or null.
     */
    @Override
    public String getNativeAdUnitId() {
        return firstUnit(nativeSites);
    }

    /**
     * The unit of the first interstitial site, or null.
     */
    @Override
    public String getInterstitialAdUnitId() {
        return firstUnit(interstitialSites);
    }

    private static String firstUnit(Map sites) {
        return sites.isEmpty() ? null : (String) sites.values().iterator().next();
    }
}
