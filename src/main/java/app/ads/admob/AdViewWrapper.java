/*
 * Wraps one AdMob banner or medium-rectangle view as an AdView agent. load sends a fresh request,
 * and the AdMob listener updates the loading and loaded flags. Each event goes to whichever
 * GiftCallback is set at that moment, and showIn and getView hand out the same view object.
 */
package app.ads.admob;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.app.ads.ad.GiftCallback;
import com.app.ads.provider.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;

/**
 * AdMob banner or rectangle agent: wraps one AdMob ad view and reports its loads to the listener.
 */
public class AdViewWrapper implements AdView {
    /**
     * The one view that both showIn and getView return; its listener is attached in the
     * constructor, before any load.
     */
    private final com.google.android.gms.ads.AdView adView;
    GiftCallback listener;
    boolean loading;
    /**
     * Only ever set to true, so once any load has succeeded isReady stays true even if a later
     * load fails.
     */
    boolean loaded;

    public AdViewWrapper(Context context, String adUnitId, AdSize adSize) {
        adView = new com.google.android.gms.ads.AdView(context);
        adView.setAdUnitId(adUnitId);
        adView.setAdSize(adSize);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                loading = false;
                loaded = true;
                // Events that arrive before setListener are dropped, though the flags above still
                // change.
                if (listener != null) {
                    listener.onLoaded();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                loading = false;
                if (listener != null) {
                    listener.onFailed("AdMob banner failed: " + errorCode);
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
        adView.loadAd(AdRequestFactory.create());
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public boolean isReady() {
        return loaded;
    }

    @Override
    public void showIn(ViewGroup container) {
        // A view can have only one parent, so it is detached from any earlier container, such as
        // the rate dialog's, before it is added here.
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        container.removeAllViews();
        container.addView(adView);
    }

    @Override
    public View getView() {
        return adView;
    }
}
