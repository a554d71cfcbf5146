package app.ads.admob;

/**
 * The AdMob ad units the ad manager uses outside the loader chains.
 */
public interface AdMobConfig {
    /**
     * Unit of the native ads shown on the gift wall, or null when none is configured.
     */
    String getNativeAdUnitId();

    /**
     * Unit of the interstitial model, or null when none is configured.
     */
    String getInterstitialAdUnitId();
}
