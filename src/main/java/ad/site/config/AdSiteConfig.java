package ad.site.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds site ids per ad format, keyed by the first argument. Each add returns this for chaining,
 * and re-adding a key replaces its earlier value.
 */
public abstract class AdSiteConfig implements AdSiteSource
{
	protected final Map nativeSites = new HashMap();
	protected final Map bannerSites;
	protected final Map interstitialSites;
	protected final Map rectSites;
	protected final Map feedSites;
	protected final List sites;

	public AdSiteConfig()
	{
		bannerSites = new HashMap();
		interstitialSites = new HashMap();
		rectSites = new HashMap();
		feedSites = new HashMap();
		sites = new ArrayList();
	}

	public AdSiteConfig addNativeSite(String s, String s1)
	{
		nativeSites.put(s, s1);
		return this;
	}

	public AdSiteConfig addBannerSite(String s, String s1)
	{
		bannerSites.put(s, s1);
		return this;
	}

	public AdSiteConfig addInterstitialSite(String s, String s1)
	{
		interstitialSites.put(s, s1);
		return this;
	}

	public AdSiteConfig addRectSite(String s, String s1)
	{
		rectSites.put(s, s1);
		return this;
	}
}
