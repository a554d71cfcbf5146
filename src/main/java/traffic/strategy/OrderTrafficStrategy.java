/*
 * Builds rect, banner and interstitial chains from loaders that LoaderManager looks up by site ID.
 * Each chain pairs the main site's loader with every secondary site's loader and its weight.
 * Secondaries whose loader is missing or reports the wrong type code are logged and left out. A
 * missing main loader is logged but still handed to the chain as null. Every chain here gets the
 * flag false, where RandomTrafficStrategy passes true. Native and feed requests produce null.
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

public class OrderTrafficStrategy extends BaseStrategy
{

	public OrderTrafficStrategy()
	{
	}

	/**
	 * Returning null makes BaseStrategy keep no cached ad, so each type-4 request calls this
	 * again.
	 */
	@Override
	protected Loadable createNativeAd(LoaderManager loaderManager) {
		return null;
	}

	@Override
	protected Loadable createBannerAd(LoaderManager loaderManager)
	{
		BannerLoadable loadable = loaderManager.getBannerLoader(mainSiteId);
		if(loadable == null)
		{
			AdLog.logError("OrderTrafficStrategy", StringUtils.newBuilder("cannot find banner main ad site:").append(mainSiteId).toString());
		}
		// Sized to adSites so that no resizing is needed even when every site resolves.
		List list = new ArrayList(adSites.size());
		Iterator iterator = adSites.iterator();
		do
		{
			// This do-while with an early break is a plain single pass over adSites in insertion
			// order; an empty adSites list leaves the list empty.
			if(!iterator.hasNext())
				break;
			SiteWeight siteweight = (SiteWeight)iterator.next();
			Loadable siteLoadable = loaderManager.getBannerLoader(siteweight.getSiteId());
			// Only loaders reporting banner type 2 are kept. For example, adSites [a:3, b:1] where
			// b has no banner loader yields a one-entry list holding a with weight 3.
			if(siteLoadable != null && siteLoadable.getType() == 2)
			{
				list.add(new WeightedAdSite(siteLoadable, siteweight.getWeight()));
			}else
			{
				AdLog.logError("OrderTrafficStrategy", StringUtils.newBuilder("cannot find banner ad site:").append(siteweight.getSiteId()).toString());
			}
		} while(true);
		// The main loader may be null here; its absence was only logged above.
		return new BannerChain(loadable, list, false);
	}

	@Override
	protected Loadable createInterstitialAd(LoaderManager loaderManager)
	{
		InterstitialLoadable interstitialloadable = loaderManager.getInterstitialLoader(mainSiteId);
		if(interstitialloadable == null)
		{
			AdLog.logError("OrderTrafficStrategy", StringUtils.newBuilder("cannot find interstitial main ad site:").append(mainSiteId).toString());
		}
		List list = new ArrayList(adSites.size());
		Iterator iterator = adSites.iterator();
		do
		{
			if(!iterator.hasNext())
				break;
			SiteWeight siteweight = (SiteWeight)iterator.next();
			Loadable loadable = loaderManager.getInterstitialLoader(siteweight.getSiteId());
			// Type 3 is the interstitial code used by BaseStrategy, so a loader of another kind
			// under this site ID is dropped and logged.
			if(loadable != null && loadable.getType() == 3)
			{
				list.add(new WeightedAdSite(loadable, siteweight.getWeight()));
			}else
			{
				AdLog.logError("OrderTrafficStrategy", StringUtils.newBuilder("cannot find interstitial ad site:").append(siteweight.getSiteId()).toString());
			}
		} while(true);
		// The flag false is what sets this strategy apart from the random one, which builds the
		// same chain with true.
		return new InterstitialChain(interstitialloadable, list, false);
	}

	@Override
	protected Loadable createRectAd(LoaderManager loaderManager)
	{
		RectLoadable rectloadable = loaderManager.getRectLoader(mainSiteId);
		if(rectloadable == null)
		{
			AdLog.logError("OrderTrafficStrategy", StringUtils.newBuilder("cannot find rect main ad site:").append(mainSiteId).toString());
		}
		List list = new ArrayList(adSites.size());
		Iterator iterator = adSites.iterator();
		do
		{
			if(!iterator.hasNext())
				break;
			SiteWeight siteweight = (SiteWeight)iterator.next();
			Loadable loadable = loaderManager.getRectLoader(siteweight.getSiteId());
			// Type 1 is the rect code; a missing or mismatched loader is logged and skipped, not
			// fatal.
			if(loadable != null && loadable.getType() == 1)
			{
				list.add(new WeightedAdSite(loadable, siteweight.getWeight()));
			}else
			{
				AdLog.logError("OrderTrafficStrategy", StringUtils.newBuilder("cannot find rect ad site:").append(siteweight.getSiteId()).toString());
			}
		} while(true);
		return new RectChain(rectloadable, list, false);
	}

	@Override
	protected Loadable createFeedAd(LoaderManager loaderManager){
		return null;
	}
}
