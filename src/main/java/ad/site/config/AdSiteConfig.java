/*
 * Holds ad unit IDs per placement kind, each kind in its own map keyed by site ID, filled through
 * chainable add methods that return this same config so calls can be strung together.
 */
package ad.site.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AdSiteConfig implements AdSiteSource
{
	/**
	 * Raw map from site ID to ad unit ID; adding a site ID that is already present replaces its
	 * earlier unit ID.
	 */
	protected final Map nativeSites = new HashMap();
	protected final Map bannerSites;
	protected final Map interstitialSites;
	protected final Map rectSites;
	protected final Map feedSites;
	/**
	 * Unlike the maps, this list is never written by the methods shown here.
	 */
	protected final List sites;

	public AdSiteConfig()
	{
		bannerSites = new HashMap();
		interstitialSites = new HashMap();
		rectSites = new HashMap();
		feedSites = new HashMap();
		sites = new ArrayList();
	}

	public AdSiteConfig addNativeSite(String siteId, String adUnitId)
	{
		nativeSites.put(siteId, adUnitId);
		return this;
	}

	public AdSiteConfig addBannerSite(String siteId, String adUnitId)
	{
		bannerSites.put(siteId, adUnitId);
		return this;
	}

	public AdSiteConfig addInterstitialSite(String siteId, String adUnitId)
	{
		interstitialSites.put(siteId, adUnitId);
		return this;
	}

	public AdSiteConfig addRectSite(String siteId, String adUnitId)
	{
		rectSites.put(siteId, adUnitId);
		return this;
	}
}
