/*
 * Wraps the ad manager for the camera screens. initAds builds the config and registers the banner,
 * interstitial, rect and native site ids. Each show method then builds a traffic strategy that
 * names a main site and one extra site from those ids, and asks the manager to show an ad.
 * AdvManager.with(null) is used when no strategy is needed. showPeriodicInterstitial keeps a
 * launch counter in CameraPreferences and schedules AdShowRunnable as a delayed follow-up.
 */
package com.android.sourceforge.camera.background;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.lb.library.MainThreadExecutor;

import java.util.Random;

import app.ads.AdConfig;
import app.ads.AdvManager;
import ad.site.config.DefaultAdSiteConfig;
import com.app.ads.ad.GiftCallback;
import ad.site.config.AdSiteConfig;
import traffic.strategy.BaseStrategy;
import traffic.strategy.OrderTrafficStrategy;
import traffic.strategy.RandomTrafficStrategy;

public class AdHelper {

    /**
     * Shared generator for the chance test in maybeShowInterstitial.
     */
    private static final Random random = new Random();

    public static void releaseAds() {
        AdvManager.with(null).release();
    }

    /**
     * Shows an interstitial with probability one in chance, otherwise runs runnable at once.
     * chance must be positive or nextInt throws IllegalArgumentException. With chance 4, nextInt
     * returns 0 to 3 and only 0 shows the ad.
     */
    public static void maybeShowInterstitial(int chance, Activity activity, Runnable runnable) {
        // 随机
        boolean show = random.nextInt(chance) == 0;
        if(show) {
            BaseStrategy strategy = new RandomTrafficStrategy();
            strategy.setMainSiteId("ADMOB_INTERSTITIAL_MAIN");
            strategy.addAdSite("ADMOB_INTERSTITIAL_MAINEXTRA", 50);

            // In this branch the runnable is handed to the ad manager instead of being run here.
            AdvManager.with(strategy).showEnterInterstitial(activity, false, runnable);
        } else {
            runnable.run();
        }
    }

    public static void showPeriodicInterstitial(Activity activity) {
        int count = CameraPreferences.getInstance().getOpenCount();
        // True for counts 1, 4, 7 and so on, provided the manager reports ready. Count 0 gives -1
        // % 3 == -1 in Java, so the very first launch takes the else branch.
        boolean switchBackground = (count - 1) % 3 == 0 && AdvManager.with(null).isReady();
        if(switchBackground) {
            AdvManager.with(null).getConfig().setFadeDuration(500);
            AdvManager.with(null).showLeaveAdv(activity, true);
        } else {
            BaseStrategy strategy = new RandomTrafficStrategy();
            strategy.setMainSiteId("ADMOB_INTERSTITIAL_MAIN");
            strategy.addAdSite("ADMOB_INTERSTITIAL_MAINEXTRA", 50);
            AdvManager.with(strategy).setSuppressed(false);
            AdvManager.with(strategy).setEnabled(true);
            AdvManager.with(strategy).getConfig().setFadeDuration(1000);
            AdvManager.with(strategy).showDelayedAdv(activity, 2500);
            // Uses the same 2500 ms as showDelayedAdv, so AdShowRunnable's check runs after that
            // delay.
            MainThreadExecutor.getInstance().postDelayed(new AdShowRunnable(activity), 2500L);
        }
        // The counter advances in both branches, so the cycle moves on with every call.
        // CameraPreferences.initialize must have run before this.
        CameraPreferences.getInstance().setOpenCount(count + 1);
    }

    /**
     * Uses the same site pair as maybeShowInterstitial but with OrderTrafficStrategy, and the
     * runnable goes to showRateAdv.
     */
    public static void showInterstitial(Activity activity, Runnable runnable) {
        BaseStrategy strategy = new OrderTrafficStrategy();
        strategy.setMainSiteId("ADMOB_INTERSTITIAL_MAIN");
        strategy.addAdSite("ADMOB_INTERSTITIAL_MAINEXTRA", 50);

        AdvManager.with(strategy).showRateAdv(activity, runnable);
    }

    public static void initAds(Context context) {
        AdvManager adv = AdvManager.with(null);
        AdConfig config = new AdConfig();
        config.setCacheEnabled(true);
        config.setGiftEnabled(true);
        config.setCompulsory(false);
        config.setInterstitialEnabled(true);
        config.setNativeEnabled(true);
        config.setAppWallEnabled(true);
        config.setEnterAdEnabled(true);
        config.setAutoRefresh(true);
        config.setFadeDuration(1000);
        config.setBannerEnabled(false);

        // The ids registered on this object are the ones the show methods pass to setMainSiteId
        // and addAdSite.
        AdSiteConfig bidConfig = new DefaultAdSiteConfig();

        // Banner
        bidConfig.addBannerSite("ADMOB_BANNER_MAIN", "ca-app-pub");
        bidConfig.addBannerSite("ADMOB_BANNER_EXTRA", "ca-app-pub");

        bidConfig.addInterstitialSite("ADMOB_INTERSTITIAL_MAIN", "ca-app-pub");
        bidConfig.addInterstitialSite("ADMOB_INTERSTITIAL_MAINEXTRA", "ca-app-pub");
        // 添加矩形广告位配置
        bidConfig.addRectSite("ADMOB_RECT_MAIN", "ca-app-pub");
        bidConfig.addNativeSite("ADMOB_NATIVE_MAIN", "ca-app-pub");

        config.addAd(bidConfig);
        // init comes last so the manager receives the fully built config with its sites.
        adv.init(context, config);
    }

    /**
     * Banner counterpart of the random strategy, using the two banner ids registered in initAds.
     */
    public static void showBanner(ViewGroup adContainer, GiftCallback giftCallback) {
        BaseStrategy strategy = new RandomTrafficStrategy();
        strategy.setMainSiteId("ADMOB_BANNER_MAIN");
        strategy.addAdSite("ADMOB_BANNER_EXTRA", 50);
        AdvManager.with(strategy).showBannerAdv(adContainer, giftCallback);
    }

}
