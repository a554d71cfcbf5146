/*
 * Builds rect, banner and interstitial chains exactly as OrderTrafficStrategy does, differing only
 * in passing true as the last chain argument. The main site's loader is looked up first and may be
 * null, which is logged. Each weighted secondary site then contributes its loader only when
 * LoaderManager returns one whose type code matches the placement. Native and feed requests return
 * null, so BaseStrategy never caches them and asks again on each call.
 */
package traffic.strategy;

import app.ads.AdLog;
import com.app.ads.ad.WeightedAdSite;
import ad.loader.BannerChain;
import ad.loader.BannerLoadable;
import ad.loader.InterstitialChain;
import ad.loader.InterstitialLoadable;
import ad.loader.Loadable;
import ad.loader.LoaderManager;
import ad.loader.RectChain;
import ad.loader.RectLoadable;
import app.common.text.util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RandomTrafficStrategy extends BaseStrategy {

    public RandomTrafficStrategy() {
    }


    @Override
    protected Loadable createNativeAd(LoaderManager loaderManager) {
        // Null here means loadAd returns null for type 4.
        return null;
    }

    @Override
    protected Loadable createBannerAd(LoaderManager loaderManager) {
        // A null main loader is not an error that stops the build; the chain still receives it.
        BannerLoadable loadable = loaderManager.getBannerLoader(mainSiteId);
        if (loadable == null) {
            AdLog.logError("RandomTrafficStrategy", StringUtils.newBuilder("cannot find banner main ad site:").append(mainSiteId).toString());
        }
        // Capacity equals the site count, the upper bound on entries kept.
        List list = new ArrayList(adSites.size());
        SiteWeight siteweight;
        for (Iterator iterator = adSites.iterator(); iterator.hasNext(); ) {
            siteweight = (SiteWeight) iterator.next();
            Loadable siteLoadable = loaderManager.getBannerLoader(siteweight.getSiteId());
            // Example: sites [x:5, y:2], both resolving to type-2 loaders, give two entries with
            // weights 5 and 2 in that order; a site resolving to another type is logged and
            // omitted.
            if (siteLoadable != null && siteLoadable.getType() == 2) {
                list.add(new WeightedAdSite(siteLoadable, siteweight.getWeight()));
            } else {
                AdLog.logError("RandomTrafficStrategy", StringUtils.newBuilder("cannot find banner ad site:").append(siteweight.getSiteId()).toString());
            }
        }

        // Passing true here is the only difference from the ordered strategy's banner chain.
        return new BannerChain(loadable, list, true);
    }

    @Override
    protected Loadable createInterstitialAd(LoaderManager loaderManager) {
        InterstitialLoadable interstitialloadable = loaderManager.getInterstitialLoader(mainSiteId);
        if (interstitialloadable == null) {
            AdLog.logError("RandomTrafficStrategy", StringUtils.newBuilder("cannot find interstitial main ad site:").append(mainSiteId).toString());
        }
        List list = new ArrayList(adSites.size());
        SiteWeight siteweight;
        for (Iterator iterator = adSites.iterator(); iterator.hasNext(); ) {
            siteweight = (SiteWeight) iterator.next();
            Loadable loadable = loaderManager.getInterstitialLoader(siteweight.getSiteId());
            // Keeps only interstitial loaders (type 3); any other result for this site ID is
            // logged by site ID and skipped.
            if (loadable != null && loadable.getType() == 3) {
                list.add(new WeightedAdSite(loadable, siteweight.getWeight()));
            } else {
                AdLog.logError("RandomTrafficStrategy", StringUtils.newBuilder("cannot find interstitial ad site:").append(siteweight.getSiteId()).toString());
            }
        }

        // The chain gets the possibly null main loader, the filtered weighted list and true.
        return new InterstitialChain(interstitialloadable, list, true);
    }

    @Override
    protected Loadable createRectAd(LoaderManager loaderManager) {
        RectLoadable rectloadable = loaderManager.getRectLoader(mainSiteId);
        if (rectloadable == null) {
            AdLog.logError("RandomTrafficStrategy", StringUtils.newBuilder("cannot find rect main ad site:").append(mainSiteId).toString());
        }
        List list = new ArrayList(adSites.size());
        SiteWeight siteweight;
        for (Iterator iterator = adSites.iterator(); iterator.hasNext(); ) {
            siteweight = (SiteWeight) iterator.next();
            Loadable loadable = loaderManager.getRectLoader(siteweight.getSiteId());
            // Rect loaders carry type 1; mismatches or nulls are reported by site ID rather than
            // thrown.
            if (loadable != null && loadable.getType() == 1) {
                list.add(new WeightedAdSite(loadable, siteweight.getWeight()));
            } else {
                AdLog.logError("RandomTrafficStrategy", StringUtils.newBuilder("cannot find rect ad site:").append(siteweight.getSiteId()).toString());
            }
        }

        // Same true flag as the banner and interstitial chains built in this class.
        return new RectChain(rectloadable, list, true);
    }

    @Override
    protected Loadable createFeedAd(LoaderManager loaderManager) {
        // Feed (type 5) is unsupported here, so loadAd returns null and retries on each request.
        return null;
    }
}
