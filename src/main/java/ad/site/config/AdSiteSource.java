package ad.site.config;

import android.content.Context;

import ad.loader.LoaderManager;

/**
 * One ad network's sites, as the ad config holds them.
 */
public interface AdSiteSource {
    /**
     * The key the config stores this source under, e.g. "ADMOB".
     */
    String getName();

    /**
     * Registers one loader per configured site id in the manager.
     */
    void load(Context context, LoaderManager loaderManager);
}
