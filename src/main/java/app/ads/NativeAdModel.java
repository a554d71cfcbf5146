/*
 * Keeps a small queue of loaded native ads in the app-install and content formats, and turns one
 * into a bound NativeAdView on demand. loadAds tops up the supply so that queued ads plus requests
 * in flight reach adCount. The loaded callbacks append to the queue, and NativeAdListener lowers
 * pendingCount as each request ends. buildAdView takes the oldest ad, fills the caller's layout
 * with its fields and calls loadAds to replace it. Turning loading off empties both the queue and
 * the in-flight count.
 */
package app.ads;

import android.content.Context;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cameraforphone11.camerapromax.R;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAdView;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.ads.admob.AdRequestFactory;

public class NativeAdModel implements NativeAppInstallAd.OnAppInstallAdLoadedListener, NativeContentAd.OnContentAdLoadedListener {

    /**
     * Loaded ads waiting to be shown, oldest first; this raw list holds NativeAppInstallAd or
     * NativeContentAd objects.
     */
    private final List ads = new LinkedList<>();
    private String adUnitId;
    private Context context;
    /**
     * Target number of ads kept queued or requested; a value of 0 makes loadAds return without
     * sending anything.
     */
    private int adCount = 1;
    /**
     * While false, new results are dropped and loadAds sends nothing.
     */
    private boolean loadingEnabled = true;
    /**
     * Decides whether requests also accept the app-install format; the content format is always
     * requested.
     */
    private boolean appInstallEnabled;
    /**
     * Number of requests sent but not yet finished. It rises after each successful loadAd call and
     * falls in NativeAdListener.
     */
    AtomicInteger pendingCount = new AtomicInteger();

    /**
     * Only stores the context and unit id; no request goes out until loadAds is called.
     */
    public NativeAdModel(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
        this.context = context;
    }

    /**
     * Takes effect on the next loadAds; lowering it does not remove ads that are already queued.
     */
    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    /**
     * Switching off discards queued ads and resets the in-flight count to 0, so the next loadAds
     * after switching back on counts from zero.
     */
    public void setLoadingEnabled(boolean loadingEnabled) {
        this.loadingEnabled = loadingEnabled;
        if (!loadingEnabled) {
            ads.clear();
            pendingCount.set(0);
        }
    }

    /**
     * Affects only requests built by later loadAds calls.
     */
    public void setAppInstallEnabled(boolean appInstallEnabled) {
        this.appInstallEnabled = appInstallEnabled;
    }

    /**
     * Sends just enough requests to fill the gap. For example, with adCount 3, one request pending
     * and one ad queued, required = 3 - 1 - 1 = 1, so one request goes out; with two pending and
     * one queued, nothing is sent.
     */
    public void loadAds() {
        if (adCount == 0 || !loadingEnabled) {
            return;
        }
        int required = adCount - pendingCount.get() - ads.size();

        if (required > 0) {
            for (; required > 0; required--) {
                AdLog.logDebug("NativeModel","load()");
                // Checked again inside the loop; a skipped pass still counts down required, so no
                // request is sent for it.
                if (!loadingEnabled) {
                    continue;
                }
                // A failure while building or sending is printed and that slot is skipped.
                // pendingCount is not raised for it, so the next loadAds sees the gap and tries
                // again.
                try {
                    AdLog.logDebug("NativeModel","load() allowed");
                    // Only the time to check the id and create the builder is measured, and it is
                    // logged at debug level.
                    long time1 = SystemClock.elapsedRealtime();
                    AdUnitChecker.check(adUnitId);
                    AdLoader.Builder builder = new AdLoader.Builder(context,adUnitId);
                    long time2 = SystemClock.elapsedRealtime();
                    AdLog.logDebug("NativeModel", "loadAd1:" + (time2 - time1));
                    if (appInstallEnabled) {//广告类型是否可用
                        builder = builder.forAppInstallAd(this);
                    }
                    // Content ads are always accepted; both formats are delivered to this model's
                    // onAppInstallAdLoaded or onContentAdLoaded.
                    builder = builder.forContentAd(this);
                    // Each request gets its own NativeAdListener to lower pendingCount when the
                    // request ends, and video is set to start with sound.
                    AdLoader adLoader = builder.withAdListener(new NativeAdListener(this))
                            .withNativeAdOptions(new NativeAdOptions.Builder()
                                    .setVideoOptions(new VideoOptions.Builder()
                                            .setStartMuted(false).build()).build()).build();
                    adLoader.loadAd(AdRequestFactory.create());
                    // The counter rises only after loadAd returned without an exception.
                    pendingCount.incrementAndGet();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns null when the queue is empty. The layouts should contain the admob_native_item_*
     * views; any that are missing are found as null and left unfilled. Every call ends with
     * loadAds, so a taken ad is replaced.
     */
    public NativeAdView buildAdView(int appInstallLayoutId, int contentLayoutId) {
        NativeAdView adView = null;
        // Holds the MediaView, which is a FrameLayout, once it is registered, so the video step
        // below knows a media slot exists.
        FrameLayout mediaLayout = null;
        if (ads.size() > 0) {
            // remove(0) takes the oldest ad, so ads are shown in the order they loaded.
            NativeAd ad = (NativeAd) ads.remove(0);
            if (ad != null) {
                if (ad instanceof NativeAppInstallAd) {
                    NativeAppInstallAdView appInstallAdView = new NativeAppInstallAdView(context);
                    // The layout is inflated without a parent and added at full width and
                    // wrap-content height inside the ad view.
                    appInstallAdView.addView(LayoutInflater.from(context).inflate(appInstallLayoutId, null), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                    NativeAppInstallAd appInstallAd = (NativeAppInstallAd) ad;
                    ImageView imageView = (ImageView) appInstallAdView.findViewById(R.id.admob_native_item_image);
                    ImageView iconImageView = (ImageView) appInstallAdView.findViewById(R.id.admob_native_item_icon);
                    TextView headlineView = (TextView) appInstallAdView.findViewById(R.id.admob_native_item_headline);
                    TextView bodyView = (TextView) appInstallAdView.findViewById(R.id.admob_native_item_body);
                    TextView actionView = (TextView) appInstallAdView.findViewById(R.id.admob_native_item_action);
                    MediaView mediaView = (MediaView) appInstallAdView.findViewById(R.id.admob_native_item_media);
                    TextView installView = (TextView) appInstallAdView.findViewById(R.id.admob_native_item_store);
                    TextView priceView = (TextView) appInstallAdView.findViewById(R.id.admob_native_item_price);
                    RatingBar ratingBar = (RatingBar) appInstallAdView.findViewById(R.id.admob_native_item_rating);
                    //各组件bind
                    appInstallAdView.setImageView(imageView);
                    appInstallAdView.setIconView(iconImageView);
                    appInstallAdView.setHeadlineView(headlineView);
                    appInstallAdView.setBodyView(bodyView);
                    appInstallAdView.setCallToActionView(actionView);
                    // Registering the media view is wrapped, so a failure there leaves mediaLayout
                    // null and the video step is skipped.
                    try {
                        if (mediaView != null) {
                            appInstallAdView.setMediaView(mediaView);
                            mediaLayout = mediaView;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    appInstallAdView.setPriceView(priceView);
                    appInstallAdView.setStoreView(installView);
                    appInstallAdView.setStarRatingView(ratingBar);
                    // Only the first of the ad's images is shown; an empty list leaves the image
                    // view as it was inflated.
                    List<NativeAd.Image> images = appInstallAd.getImages();
                    if (images.size() > 0) {//添加图片
                        if (imageView != null) {
                            imageView.setImageDrawable(images.get(0).getDrawable());
                        }
                    }
                    if (appInstallAd.getIcon() != null) {//添加icon
                        if (iconImageView != null)
                            iconImageView.setImageDrawable(appInstallAd.getIcon().getDrawable());
                    }
                    if (headlineView != null) {//添加标题
                        // A missing text is hidden with INVISIBLE, which keeps its space in the
                        // layout so the other views do not shift.
                        if (appInstallAd.getHeadline() == null) {
                            headlineView.setVisibility(View.INVISIBLE);
                        } else {
                            headlineView.setText(appInstallAd.getHeadline());
                            headlineView.setVisibility(View.VISIBLE);
                        }
                    }
                    if (bodyView != null) {//添加文本
                        if (appInstallAd.getBody() == null) {
                            bodyView.setVisibility(View.INVISIBLE);
                        } else {
                            bodyView.setText(appInstallAd.getBody());
                            bodyView.setVisibility(View.VISIBLE);
                        }
                    }
                    if (actionView != null) {
                        if (appInstallAd.getCallToAction() == null) {
                            actionView.setVisibility(View.INVISIBLE);
                        } else {
                            actionView.setText(appInstallAd.getCallToAction());
                            actionView.setVisibility(View.VISIBLE);
                        }
                    }
                    // The media slot is hidden when the ad has no video. With video, the
                    // controller is unmuted, which matches setStartMuted(false) in loadAds.
                    if (mediaLayout != null) {
                        VideoController vc = appInstallAd.getVideoController();
                        if (!vc.hasVideoContent()) {
                            mediaLayout.setVisibility(View.INVISIBLE);
                        } else {
                            vc.mute(false);
                            mediaLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    if (priceView != null) {
                        if (appInstallAd.getPrice() == null) {
                            priceView.setVisibility(View.INVISIBLE);
                        } else {
                            priceView.setText(appInstallAd.getPrice());
                            priceView.setVisibility(View.VISIBLE);
                        }
                    }
                    if (installView != null) {
                        if (appInstallAd.getStore() == null) {
                            installView.setVisibility(View.INVISIBLE);
                        } else {
                            installView.setText(appInstallAd.getStore());
                            installView.setVisibility(View.VISIBLE);
                        }
                    }
                    if (ratingBar != null) {
                        if (appInstallAd.getStarRating() == null) {
                            ratingBar.setVisibility(View.INVISIBLE);
                        } else {
                            // getStarRating returns a Double, which is converted to float for the
                            // RatingBar.
                            ratingBar.setRating(appInstallAd.getStarRating().floatValue());
                            ratingBar.setVisibility(View.VISIBLE);
                        }
                    }
                    // The ad is attached only after every asset view has been registered and
                    // filled.
                    appInstallAdView.setNativeAd(appInstallAd);
                    adView = appInstallAdView;
                } else if (ad instanceof NativeContentAd) {
                    NativeContentAdView contentAdView = new NativeContentAdView(context);
                    // This branch sets adView before inflating, while the app-install branch sets
                    // it at the end; both return the filled view.
                    adView = contentAdView;
                    adView.addView(LayoutInflater.from(context).inflate(contentLayoutId, null), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                    NativeContentAd contentAd = (NativeContentAd) ad;
                    ImageView imageView = (ImageView) adView.findViewById(R.id.admob_native_item_image);
                    TextView headlineView = (TextView) adView.findViewById(R.id.admob_native_item_headline);
                    TextView bodyView = (TextView) adView.findViewById(R.id.admob_native_item_body);
                    TextView actionView = (TextView) adView.findViewById(R.id.admob_native_item_action);
                    // Content ads use a logo and an advertiser view instead of the app-install
                    // icon, price, store and rating.
                    ImageView logoView = (ImageView) adView.findViewById(R.id.admob_native_item_logo);
                    TextView advertiserView = (TextView) adView.findViewById(R.id.admob_native_item_advertiser);
                    MediaView mediaView = (MediaView) adView.findViewById(R.id.admob_native_item_media);
                    //各组件bind
                    contentAdView.setImageView(imageView);
                    contentAdView.setHeadlineView(headlineView);
                    contentAdView.setBodyView(bodyView);
                    contentAdView.setCallToActionView(actionView);
                    contentAdView.setLogoView(logoView);
                    contentAdView.setAdvertiserView(advertiserView);
                    try {
                        if (mediaView != null) {
                            contentAdView.setMediaView(mediaView);
                            mediaLayout = mediaView;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // As in the app-install branch, only the first image is used.
                    List<NativeAd.Image> images = contentAd.getImages();
                    if (images.size() > 0) {//添加图片
                        if (imageView != null) {
                            imageView.setImageDrawable(images.get(0).getDrawable());
                        }
                    }
                    if (headlineView != null) {//添加标题
                        if (contentAd.getHeadline() == null) {
                            headlineView.setVisibility(View.INVISIBLE);
                        } else {
                            headlineView.setText(contentAd.getHeadline());
                            headlineView.setVisibility(View.VISIBLE);
                        }
                    }
                    if (bodyView != null) {//添加文本
                        if (contentAd.getBody() == null) {
                            bodyView.setVisibility(View.INVISIBLE);
                        } else {
                            bodyView.setText(contentAd.getBody());
                            bodyView.setVisibility(View.VISIBLE);
                        }
                    }
                    if (actionView != null) {
                        if (contentAd.getCallToAction() == null) {
                            actionView.setVisibility(View.INVISIBLE);
                        } else {
                            actionView.setText(contentAd.getCallToAction());
                            actionView.setVisibility(View.VISIBLE);
                        }
                    }
                    if (mediaLayout != null) {
                        VideoController vc = contentAd.getVideoController();
                        if (!vc.hasVideoContent()) {
                            mediaLayout.setVisibility(View.INVISIBLE);
                        } else {
                            vc.mute(false);
                            mediaLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    if (advertiserView != null) {
                        if (contentAd.getAdvertiser() == null) {
                            advertiserView.setVisibility(View.INVISIBLE);
                        } else {
                            advertiserView.setText(contentAd.getAdvertiser());
                            advertiserView.setVisibility(View.VISIBLE);
                        }
                    }
                    if (logoView != null) {
                        if (contentAd.getLogo() == null) {
                            logoView.setVisibility(View.INVISIBLE);
                        } else {
                            logoView.setImageDrawable(contentAd.getLogo().getDrawable());
                            logoView.setVisibility(View.VISIBLE);
                        }
                    }
                    contentAdView.setNativeAd(contentAd);
                }
            }
        }
        // Runs even when no ad was available, so asking with an empty queue also sends new
        // requests.
        loadAds();
        return adView;
    }

    /**
     * Results that arrive after loading was turned off are dropped, so setLoadingEnabled(false)
     * keeps the queue empty.
     */
    @Override
    public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
        AdLog.logDebug("NativeModel","onAppInstallAdLoaded");
        if (loadingEnabled) {
            ads.add(appInstallAd);
        }
    }

    /**
     * Follows the same rule as the app-install callback: results are queued only while loading is
     * enabled.
     */
    @Override
    public void onContentAdLoaded(NativeContentAd contentAd) {
        AdLog.logDebug("NativeModel","onContentAdLoaded");
        if (loadingEnabled) {
            ads.add(contentAd);
        }
    }
}
