package com.android.sourceforge.camera.gallery;

import android.content.Context;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Loads an AdMob banner into a container and reports the outcome.
 */
public class GoogleBannerView {

    /**
     * Outcome of the banner load.
     */
    public interface Callback {
        void OnFail();

        void OnSuccess();

        void onClose();
    }

    /**
     * Adds an AdMob banner to container and loads it; the callback hears whether it loaded and when
     * the user comes back from the ad.
     */
    public void LoadAdbannergg(Context context, LinearLayout container, final Callback callback) {
        AdView adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId("ca-app-pub");
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                callback.OnSuccess();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                callback.OnFail();
            }

            @Override
            public void onAdClosed() {
                callback.onClose();
            }
        });
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
