/*
 * Caches one ad loadable per strategy and creates it through subclass factory methods chosen by an
 * integer type code. The cache is rebuilt only when a different type is requested. Subclasses read
 * mainSiteId and the weighted adSites list, so callers should fill these through the chainable
 * setters before the first loadAd call, because a cached loadable is not rebuilt when sites change
 * later.
 */
package traffic.strategy;

import ad.loader.Loadable;
import ad.loader.LoaderManager;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseStrategy
{
	protected String mainSiteId;
	/**
	 * Order of insertion is kept, and subclasses walk it in that order when building chains.
	 */
	protected final List adSites = new ArrayList(2);
	private Loadable currentAd;

	public BaseStrategy()
	{
	}

	/**
	 * Type codes map as 1 rect, 2 banner, 3 interstitial, 4 native, 5 feed. For example, a cached
	 * banner (2) followed by a request for 3 drops the banner and builds an interstitial. Any
	 * other code clears nothing new and yields null.
	 */
	public Loadable loadAd(int type, LoaderManager loaderManager)
	{
		// 检查当前的广告是否是需要的类型，不是就丢弃并按类型重新创建
		Loadable loadable = currentAd;
		if(loadable != null && loadable.getType() != type)
		{
			currentAd = null;
		}

		if(currentAd == null)
		{
			loadable = null;
			if(type == 2)
			{
				loadable = createBannerAd(loaderManager);
				currentAd = loadable;
			} else
			if(type == 3)
			{
				loadable = createInterstitialAd(loaderManager);
				currentAd = loadable;
			} else
			if(type == 1)
			{
				loadable = createRectAd(loaderManager);
				currentAd = loadable;
			}else if(type == 4){
				loadable = createNativeAd(loaderManager);
				currentAd = loadable;
			}
			else if (type == 5){
				loadable = createFeedAd(loaderManager);
				currentAd = loadable;
			}
		}
		// Can be null when the factory returned null, so that factory runs again on the next call.
		return currentAd;
	}

	protected abstract Loadable createFeedAd(LoaderManager loaderManager);

	protected abstract Loadable createNativeAd(LoaderManager loaderManager);

	public BaseStrategy setMainSiteId(String mainSiteId)
	{
		this.mainSiteId = mainSiteId;
		return this;
	}

	public BaseStrategy addAdSite(String siteId, int weight)
	{
		adSites.add(new SiteWeight(siteId, weight));
		return this;
	}

	protected abstract Loadable createBannerAd(LoaderManager loaderManager);

	protected abstract Loadable createInterstitialAd(LoaderManager loaderManager);

	protected abstract Loadable createRectAd(LoaderManager loaderManager);
}
