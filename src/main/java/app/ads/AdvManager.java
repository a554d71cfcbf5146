/*
 * Singleton that drives the app's ad screens: init reads the AdConfig once, fills the loader cache
 * and builds the native and interstitial models. Most show calls need a strategy set by with()
 * first. Each such call asks that strategy for a loader from adLoaderCache and then sets
 * pendingLoader back to null, so every show needs its own with(). Delayed steps run on a
 * main-thread Handler, and dialogs go through LoadingDialog, ExitAdDialog and RateHandler. The
 * flags suppressed, interstitialShowing and enabled are package-private, and this manager is
 * handed to each listener and runnable it creates.
 */
package app.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.formats.NativeAdView;
import com.lb.library.ActivityTracker;
import com.zendavo.appwall.GiftManager;

import java.util.Random;

import app.ads.admob.AdMobConfig;
import app.ads.admob.AdWrapper;
import com.app.ads.ad.GiftCallback;
import com.app.ads.provider.InterstitialAd;
import app.ads.base.ad.RectAd;
import app.ads.base.appwall.AppWallAds;
import ad.loader.BannerLoadable;
import ad.loader.InterstitialLoadable;
import ad.loader.Loadable;
import ad.loader.LoaderManager;
import ad.loader.RectLoadable;
import traffic.strategy.BaseStrategy;

public class AdvManager {
    private static final String TAG = "AdvManager";
    private static AdvManager instance;
    /**
     * Shared pool of loaders; init fills it through loadAll, and strategies pick from it in
     * loadAd.
     */
    final LoaderManager adLoaderCache = new LoaderManager();

    /**
     * While true, showDelayedAdv does nothing; showEnterInterstitial sets it back to false just
     * before it shows an ad.
     */
    boolean suppressed = false;
    /**
     * Set to true right before an entry interstitial or an app-wall ad is shown.
     */
    boolean interstitialShowing;
    boolean enabled = true;
    /**
     * Makes init run once: a second call returns before touching the config, the handler or the
     * models.
     */
    private volatile boolean initialized;
    private NativeAdModel nativeModel;
    private InterstitialAdModel interstitialModel;
    /**
     * Copied from AdSettings in init; while it is true, showRateAdv always picks the rate dialog
     * for this session.
     */
    private boolean readyFlag = false;//是否首次启动
    //自定义配置
    AdConfig config = new AdConfig();
    Handler handler;
    /**
     * Strategy set by with() and consumed by the next show call, which sets it back to null; null
     * means with() was not called.
     */
    private BaseStrategy pendingLoader;

    // 按配置的延时投递任务
    void postDelayedTask() {
        // Each call posts a new DelayedTask that holds this manager; the delay is read from the
        // config at the time of the call.
        handler.postDelayed(new DelayedTask(this), config.getTaskDelay());
    }

    /**
     * Must run before any show call, because the handler, the models and the loader cache are set
     * up here; later calls are ignored even with a different config.
     */
    public void init(Context context,AdConfig config) {
        if(initialized){
            return;
        }
        initialized = true;
        //配置广告
        if (config != null) {
            this.config = config;
        } else {
            this.config = new AdConfig();
        }
        Context appContext = context.getApplicationContext();
        // The activity tracker is started only when the application context really is an
        // Application.
        if (appContext instanceof Application) {
            ActivityTracker.getInstance().initialize((Application) appContext);
        }
        // Main-looper handler, so every runnable posted later by this class runs on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        // 1: 输出全部日志, 3: 关闭日志
        AdLog.setLevel(this.config.isBannerEnabled() ? 1 : 3);
        AdSettings.getInstance().init(appContext);
        // 首次启动
        readyFlag = AdSettings.getInstance().isFirstRun();
        // The stored first-run flag is cleared at once, so only this launch counts as the first
        // run; readyFlag keeps the value for the rest of the session.
        if (readyFlag) {
            AdSettings.getInstance().setFirstRun(false);
        }
        // The cache is loaded after the config is in place and is given the first-run flag as
        // well.
        adLoaderCache.loadAll(appContext,this.config,readyFlag);

        // The config must hold an ADMOB entry of type AdMobConfig; its unit ids feed both models.
        AdMobConfig adMobconfig = (AdMobConfig) this.config.getAd("ADMOB");
        nativeModel = new NativeAdModel(appContext, adMobconfig.getNativeAdUnitId());
        interstitialModel = new InterstitialAdModel(appContext, adMobconfig.getInterstitialAdUnitId());
        // Native loading needs both the cache flag and auto-refresh, while interstitial loading
        // needs the cache flag and the offline flag.
        boolean attemptToLoad = this.config.isCacheEnabled();
        nativeModel.setLoadingEnabled(attemptToLoad && this.config.isAutoRefresh());
        nativeModel.setAppInstallEnabled(this.config.isEnterAdEnabled());
        // The retry count is used as the number of native ads the model keeps ready.
        nativeModel.setAdCount(this.config.getMaxRetries());
        // Sends the first native requests now, so buildAdView can find queued ads later.
        nativeModel.loadAds();
        interstitialModel.setEnabled(attemptToLoad && this.config.isOfflineEnabled());
    }


    /**
     * 延时消失广告
     */
    public void showDelayedAdv(Activity activity, int delayTime) {
        // 显示banner
        showBannerAdv(null,null);

        // When suppressed or when caching is off, nothing happens and the strategy set by with()
        // stays for the next call.
        if (!this.suppressed && this.config.isCacheEnabled()) {
            if(pendingLoader == null){
                AdLog.logError(TAG,"you donot call with() before showRectAdvDialogAsync()");
                return;
            }
            // The result of loadAd(3) is cast to InterstitialLoadable, and pendingLoader is
            // cleared right after so a stale strategy is not reused.
            InterstitialLoadable pendingLoader = (InterstitialLoadable) this.pendingLoader.loadAd(3, adLoaderCache);
            this.pendingLoader = null;
            // The progress dialog stays up until AdFinishRunnable runs after the delay.
            LoadingDialog.showProgress(activity);
            Runnable runnable = new AdFinishRunnable(this, pendingLoader);
            // Zero or negative delays become 2000 ms; for example, showDelayedAdv(a, 0) waits two
            // seconds.
            if (delayTime <= 0) {
                delayTime = 2000;
            }
            this.handler.postDelayed(runnable, delayTime);
        }
    }

    public void showRateAdv(Activity activity, Runnable runnable) {
        // The caller's runnable is wrapped, so every path below runs the AdDismissRunnable instead
        // of the bare callback.
        runnable = new AdDismissRunnable(this, runnable);
        boolean showRateDialog = true;
        Random random = new Random();
        // Picks between the rate dialog and an ad: with rating disabled it picks the ad, on a
        // first run it picks the rate dialog, and otherwise a random draw decides.
        if (AdSettings.getInstance().isRateEnabled()) {
            if (readyFlag) {
                showRateDialog = true;
            } else {
                // Worked example: a scale of 0.3 gives a mean of 30. nextInt(101) yields 0 to 100,
                // so the 30 values from 0 to 29 pick the rate dialog, a chance of about 29.7%.
                float mean = this.config.getScale() * 100.0F;
                int current = random.nextInt(101);
                showRateDialog = (float) current < mean;
            }

        } else {
            showRateDialog = false;
        }

        if (!showRateDialog) {
            // The strategy is read before showExitInterstitial, because that call clears
            // pendingLoader even when it shows nothing.
            BaseStrategy strategy = this.pendingLoader;
            // An exit interstitial is tried first; the code falls back to a rect ad inside the
            // exit dialog only when none was shown.
            if (!showExitInterstitial(activity, runnable, true)) {
                if (strategy == null) {
                    AdLog.logError(TAG,"you donot call with() before showRectAdvDialogAsync()");
                    runnable.run();
                    return;
                }
                RectLoadable rateLoader = (RectLoadable) strategy.loadAd(1, adLoaderCache);
                this.pendingLoader = null;
                RectAd rectAd = null;
                // The rect ad is fetched only when the splash flag is on; otherwise view stays
                // null and the callback runs without any dialog.
                if (this.config.isSplashEnabled()) {
                    rectAd = rateLoader.getRectAd();
                }

                View view;
                if (rectAd != null) {
                    view = rectAd.getView();
                } else {
                    view = null;
                }

                // With a view, the exit dialog takes the callback and runs it when confirm is
                // pressed; without one, the callback runs here at once.
                if (view != null) {
                    ExitAdDialog.showExitAdv(activity, view, runnable);
                } else {
                    runnable.run();
                }
            }
        } else {
            // Here the strategy is only consumed and logged; RateHandler.show receives the
            // strategy itself, which may be null.
            BaseStrategy strategy = this.pendingLoader;
            if(strategy == null){
                AdLog.logError(TAG,"you donot call with() before showRectAdvDialogAsync()");
            } else {
                RectLoadable rateLoader = (RectLoadable) strategy.loadAd(1, adLoaderCache);
                if (rateLoader != null) {
                    AdLog.logError(TAG,"showRateDialog:loader-->"+rateLoader.getClass().getSimpleName());
                }
                this.pendingLoader = null;
            }
            RateHandler.show(strategy, activity, runnable);
        }
    }

    /**
     * 显示退出时的插屏广告
     */
    public boolean showExitInterstitial(Activity activity, Runnable callback, boolean getPageView) {
        // Returns true only when an interstitial was shown, in which case the callback has been
        // handed to the DelayedInterstitialListener. On false, nothing has been done with the
        // callback, so the caller must run it.
        AdLog.logError("CompanyLibrary",TAG+" --> showExitInterstitialAdv");
        if(pendingLoader == null){
            AdLog.logError(TAG,"you do not call with() before showRectAdvDialogAsync()");
            return false;
        }
        InterstitialLoadable interstitialLoader = null;
        // Unlike the other show methods, this one checks the loader type with instanceof, so a
        // strategy that returns some other loader just yields false.
        Loadable loader = pendingLoader.loadAd(3, this.adLoaderCache);
        if (loader != null) {
            AdLog.logError(TAG,"showRateDialog:loader-->"+loader.getClass().getSimpleName());
        }

        if (loader != null && loader instanceof  InterstitialLoadable) {
            interstitialLoader = (InterstitialLoadable) loader;
        }
        // pendingLoader is cleared whether or not an ad is found.
        this.pendingLoader = null;
        InterstitialAd ad = null;
        if (interstitialLoader != null) {
            ad = interstitialLoader.getInterstitialAd();
        }

        if (ad == null) {
            AdLog.logError("CompanyLibrary",TAG+" --> showExitInterstitialAdv failed");
            return false;
        } else {
            ((AdWrapper) ad).setListener(new DelayedInterstitialListener(this, getPageView, activity, callback));
            // The listener is set before show() is called; the cast requires every InterstitialAd
            // from these loaders to be an AdWrapper.
            ad.show();
            return true;
        }
    }

    /**
     * Runs when the delay of showDelayedAdv is over: closes its progress dialog and lets every
     * interstitial loader start loading the next ad.
     */
    void loadNextInterstitial() {
        LoadingDialog.dismissAll();
        adLoaderCache.preloadInterstitials();
    }

    public void showLeaveAdv(Activity activity, boolean appWall) {
        // Without the app-wall flag, the gift is shown at once. With it, a progress dialog covers
        // the wait of the configured connect timeout before AppWallRunnable runs.
        if (!appWall) {
            GiftManager.getInstance().showGift(activity,null);
        } else {
            LoadingDialog.showProgress(activity);
            this.handler.postDelayed(new AppWallRunnable(this,activity,null), this.config.getConnectTimeout());
        }

    }

    /**
     * 进入应用时的插屏广告
     */
    public void showEnterInterstitial(Activity activity, boolean finishParentWhenShow, Runnable callback) {
        // Works in two passes: the first loadAd(3) only asks isReady, then with(pending) puts the
        // same strategy back so that a second loadAd(3) fetches the ad to show.
        BaseStrategy pending = pendingLoader;
        boolean readyState;
        if(pending == null){
            AdLog.logError(TAG,"you donot call with() before showRectAdvDialogAsync()");
            readyState = false;
        }else{
            InterstitialLoadable loader = (InterstitialLoadable)pending.loadAd(3, adLoaderCache);
            pendingLoader = null;
            readyState = loader.isReady();
        }
        if (readyState) {
            // The constructor is private and only getInstance creates the object, so instance here
            // is this same manager, with pendingLoader set again.
            AdvManager instance = with(pending);
            if(instance.pendingLoader == null){
                AdLog.logError(TAG,"you donot call with() before showRectAdvDialogAsync()");
                callback.run();
                return;
            }
            InterstitialLoadable loader = (InterstitialLoadable) instance.pendingLoader.loadAd(3, instance.adLoaderCache);
            instance.pendingLoader = null;
            // An ad is about to be shown, so the suppressed flag is reset.
            instance.suppressed = false;
            AdLog.logError("CompanyLibrary","AdvManager --> showEnterInterstitialAdv");
            InterstitialAd ad = loader.getInterstitialAd();
            if (ad != null) {
                instance.interstitialShowing = true;
                ((AdWrapper) ad).setListener(new EnterInterstitialListener(instance, callback, finishParentWhenShow, activity));
                ad.show();
                // CompulsoryEnterRunnable, holding the ad and the callback, is posted to run 3000
                // ms after show().
                instance.handler.postDelayed(new CompulsoryEnterRunnable(instance, ad, callback), 3000L);
                return;
            }

            // isReady was true but no ad object came back, so the callback runs right away.
            AdLog.logError("CompanyLibrary","AdvManager --> showEnterInterstitialAdv failed");
            callback.run();
        } else {
            // with(pending) followed by a null assignment just empties pendingLoader, including
            // when pending was null.
            AdvManager instance = with(pending);
            instance.pendingLoader = null;
            // With no app-wall ad, the parent activity is finished if asked and then the callback
            // runs. Otherwise the app wall is shown and a GiftInterstitialRunnable is posted to
            // run 3000 ms later.
            if (!AppWallAds.isReady()) {
                if (finishParentWhenShow && activity != null) {
                    activity.finish();
                }
                callback.run();
            } else {
                instance.interstitialShowing = true;
                AppWallAds.show(activity, new GiftInterstitialListener(instance, callback, finishParentWhenShow, activity));
                instance.handler.postDelayed(new GiftInterstitialRunnable(instance, callback), 3000L);
            }
        }

    }



    private AdvManager() {
    }

    /**
     * 在调用其他api之前，必须调
     */
    public static AdvManager with(BaseStrategy loader) {
      // Stores the strategy for the next show call and returns the singleton; calling with() again
      // before that call replaces the stored strategy.
      getInstance().pendingLoader = loader;
        return getInstance();
    }

    /**
     * Lazy creation under a lock on the class; the outer null check skips the lock once the
     * instance exists.
     */
    private static AdvManager getInstance() {
        if (instance == null) {
            synchronized (AdvManager.class) {
                if (instance == null) {
                    instance = new AdvManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取NativeAdView
     *
     * @param appInstallId inflated by view.
     * @param contentId    inflated by view.
     * @return :AdvView
     */
    public NativeAdView getNativeAdView(int appInstallId, int contentId) {
        // Returns null when no native ad is queued; init must have run first, because nativeModel
        // is created there.
        return nativeModel.buildAdView(appInstallId, contentId);
    }


    /**
     *
     * @param layout 把广告view add到layout 并load
     */
    public void showBannerAdv(ViewGroup layout,GiftCallback listener) {

        // A null layout returns before pendingLoader is read, so the strategy set by with() stays
        // for the next call.
        if (layout == null) {
            return;
        }
        if(pendingLoader == null){
            AdLog.logError(TAG,"you donot call with() before showBannerAdv()");
            return;
        }
        // The result of loadAd(2) is cast to BannerLoadable, which is given the layout to load
        // into.
        BannerLoadable bLoader = (BannerLoadable) pendingLoader.loadAd(2, this.adLoaderCache);
        this.pendingLoader = null;
        bLoader.load(layout, listener);
    }

    public void setEnabled(boolean enabled){
        this.enabled = enabled;
    }


    /**
     * app wall广告是否准备好
     */
    public boolean isReady() {
        // Reports GiftManager's state, not any flag of this manager.
        return GiftManager.getInstance().isReady();
    }

    /**
     * 广告获取配置
     */
    public AdConfig getConfig() {
        return config;
    }

    public void setSuppressed(boolean suppressed) {
       this.suppressed = suppressed;
    }

    public boolean isSuppressed() {
        return this.suppressed;
    }

    /**
     * Turns ads off and closes every dialog that is tracked statically. The initialized flag stays
     * set, so a later init call still returns early.
     */
    public void release() {
       enabled = false;
        LoadingDialog.dismissAll();
        BaseDialog.reset();
        RateHandler.reset();
        ExitAdDialog.dismissExitAdv();
    }
}
