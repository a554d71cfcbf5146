/*
 * Wraps one AdMob interstitial as an InterstitialAgent. load sends a fresh request, and the AdMob
 * listener clears the loading flag and forwards the loaded, failed, opened and closed events to
 * the current GiftCallback; show displays the ad.
 */
package app.ads.admob;

import android.content.Context;

import com.app.ads.ad.GiftCallback;
import com.app.ads.ad.agent.InterstitialAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

/**
 * AdMob interstitial agent: wraps one AdMob interstitial and reports its events to the listener.
 */
public class AdWrapper implements InterstitialAgent {
    private final InterstitialAd interstitialAd;
    GiftCallback listener;
    /**
     * Set by load and cleared by either load outcome; readiness is not kept here.
     */
    boolean loading;

    public AdWrapper(Context context, String adUnitId) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(adUnitId);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                loading = false;
                // With no listener set yet the event is dropped and only the flag changes.
                if (listener != null) {
                    listener.onLoaded();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                loading = false;
                if (listener != null) {
                    listener.onFailed("AdMob interstitial failed: " + errorCode);
                }
            }

            @Override
            public void onAdOpened() {
                // The callback hears the full-screen ad opening as onShown.
                if (listener != null) {
                    listener.onShown();
                }
            }

            @Override
            public void onAdClosed() {
                if (listener != null) {
                    listener.onClosed();
                }
            }
        });
    }

    @Override
    public void setListener(GiftCallback listener) {
        this.listener = listener;
    }

    @Override
    public void load() {
        loading = true;
        interstitialAd.loadAd(AdRequestFactory.create());
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public boolean isReady() {
        // Readiness is asked of the AdMob interstitial on each call rather than read from a flag.
        return interstitialAd.isLoaded();
    }

    @Override
    public void show() {
        interstitialAd.show();
    }
}
