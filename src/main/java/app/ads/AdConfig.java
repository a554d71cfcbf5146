/*
 * Holds the switches, timeouts and delays that the ad code reads, plus a registry of ad sources
 * keyed by name. Setters return the same instance, so calls chain, as in new
 * AdConfig().setCacheEnabled(false).setFadeDuration(300). The constructor sets a default for most
 * fields; compulsory and bannerEnabled are not set there and keep Java's false. Other classes read
 * these values: the dismiss step checks the exit and native flags, and the delayed interstitial
 * callback uses the read timeout as its post delay.
 */
package app.ads;

import ad.site.config.AdSiteSource;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class AdConfig {
    private boolean cacheEnabled;
    private boolean prefetchEnabled;
    private boolean autoRefresh;
    private boolean compulsory;
    private boolean offlineEnabled;
    private boolean videoEnabled;
    private boolean nativeEnabled;
    private boolean appWallEnabled;
    private boolean exitEnabled;
    private int connectTimeout;
    private int readTimeout;
    private boolean bannerEnabled;
    private boolean giftEnabled;
    private boolean interstitialEnabled;
    private boolean splashEnabled;
    private float scale;
    private boolean fullScreen;
    private int maxRetries;
    private boolean enterAdEnabled;
    private int fadeDuration;
    private int taskDelay;
    /**
     * Ad sources keyed by each source's getName(). The map is created empty in the constructor, so
     * lookups on a new instance return null rather than failing.
     */
    private Map<String, AdSiteSource> ads;

    public int getReadTimeout() {
        return readTimeout;
    }

    public AdConfig setFadeDuration(int fadeDuration) {
        this.fadeDuration = fadeDuration;
        return this;
    }

    public AdConfig addAd(AdSiteSource ad) {
        // A source whose name is already present replaces the earlier one, so names act as unique
        // keys. ad must be non-null because getName() is called on it.
        ads.put(ad.getName(), ad);
        return this;
    }

    public AdConfig setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
        return this;
    }

    public AdSiteSource getAd(String name) {
        // Returns null when no source was added under that name.
        return ads.get(name);
    }

    /**
     * Delay in ms of the task AdvManager.postDelayedTask posts.
     */
    public int getTaskDelay() {
        return taskDelay;
    }

    public int getFadeDuration() {
        return fadeDuration;
    }

    public AdConfig setAppWallEnabled(boolean appWallEnabled) {
        this.appWallEnabled = appWallEnabled;
        return this;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public AdConfig setInterstitialEnabled(boolean interstitialEnabled) {
        this.interstitialEnabled = interstitialEnabled;
        return this;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    public AdConfig setNativeEnabled(boolean nativeEnabled) {
        this.nativeEnabled = nativeEnabled;
        return this;
    }

    public float getScale() {
        return scale;
    }

    public AdConfig setBannerEnabled(boolean bannerEnabled) {
        this.bannerEnabled = bannerEnabled;
        return this;
    }

    public Collection<AdSiteSource> getAds() {
        // Returns the HashMap's values view, which is backed by the map, so sources added later
        // show up in it; iteration order is HashMap order, not insertion order.
        return ads.values();
    }

    public AdConfig setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
        return this;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public AdConfig setEnterAdEnabled(boolean enterAdEnabled) {
        this.enterAdEnabled = enterAdEnabled;
        return this;
    }

    public boolean isExitEnabled() {
        return exitEnabled;
    }

    public AdConfig setCompulsory(boolean compulsory) {
        this.compulsory = compulsory;
        return this;
    }

    public boolean isVideoEnabled() {
        return videoEnabled;
    }

    public AdConfig setGiftEnabled(boolean giftEnabled) {
        this.giftEnabled = giftEnabled;
        return this;
    }

    public boolean isAppWallEnabled() {
        return appWallEnabled;
    }

    public boolean isInterstitialEnabled() {
        return interstitialEnabled;
    }

    public boolean isExitEnabled2() {
        // Reads the same exitEnabled field as isExitEnabled, so the two always agree.
        return exitEnabled;
    }

    public boolean isNativeEnabled() {
        return nativeEnabled;
    }

    public boolean isBannerEnabled() {
        return bannerEnabled;
    }

    public boolean isAutoRefresh() {
        return autoRefresh;
    }

    public boolean isEnterAdEnabled() {
        return enterAdEnabled;
    }

    public boolean isCompulsory() {
        return compulsory;
    }

    public boolean isPrefetchEnabled() {
        return prefetchEnabled;
    }

    public boolean isGiftEnabled() {
        return giftEnabled;
    }

    public boolean isOfflineEnabled() {
        return offlineEnabled;
    }

    public boolean isSplashEnabled() {
        return splashEnabled;
    }

    public AdConfig() {
        cacheEnabled = true;
        prefetchEnabled = true;
        autoRefresh = true;
        offlineEnabled = true;
        videoEnabled = true;
        nativeEnabled = true;
        appWallEnabled = true;
        exitEnabled = true;
        // readTimeout is passed to Handler.postDelayed after an interstitial closes, so it is in
        // milliseconds; with this default the next action runs about 2000 ms after close.
        connectTimeout = 2000;
        readTimeout = 2000;
        // Gift and interstitial start disabled while the other listed features start enabled.
        giftEnabled = false;
        interstitialEnabled = false;
        splashEnabled = true;
        scale = 1.0F;
        fullScreen = false;
        maxRetries = 1;
        enterAdEnabled = true;
        fadeDuration = 500;
        taskDelay = 3000;
        ads = new HashMap();
    }

}
