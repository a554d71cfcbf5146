/*
 * Banner container view that, when inflated from XML, loads an Audience Network banner into its
 * inner container and offers a close button. The button stays disabled until the load succeeds or
 * fails; a failure hands the same container to GoogleBannerView as a second attempt, whose outcome
 * also enables the button. Pressing it removes the container and button from layout.
 */
package com.android.sourceforge.camera.gallery;

import android.content.Context;
import android.net.ConnectivityManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cameraforphone11.camerapromax.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;

public class bannerFbAbsView extends RelativeLayout {
    LinearLayout banner_ad_fb_container;
    Button button_bnfb_closeads;
    private View view_ads;
    private Context mcontext;
    private LayoutInflater mInflater;

    /**
     * Unlike the XML constructors, this one does not call initView, so the layout and both view
     * fields stay unset until initView runs.
     */
    public bannerFbAbsView(Context context) {
        super(context);
        this.mcontext = context;
        this.mInflater = LayoutInflater.from(context);
    }

    public bannerFbAbsView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.mcontext = context;
        this.mInflater = LayoutInflater.from(context);
        initView();
    }

    public bannerFbAbsView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.mcontext = context;
        this.mInflater = LayoutInflater.from(context);
        initView();
    }

    /**
     * Loads a Google banner into banner_ad_fb_container and enables the close button on success or
     * failure; an exception thrown while starting the load is printed and swallowed.
     */
    public void BuildAd() {
        try {
            new GoogleBannerView().LoadAdbannergg(this.mcontext, this.banner_ad_fb_container, new GoogleBannerView.Callback() {
                public void OnFail() {
                    bannerFbAbsView.this.button_bnfb_closeads.setEnabled(true);
                }

                public void OnSuccess() {
                    bannerFbAbsView.this.button_bnfb_closeads.setEnabled(true);
                }

                public void onClose() {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initView() {
        // With attachToRoot true, inflate adds the layout to this view and returns this view, so
        // the lookups search this view's tree.
        this.view_ads = this.mInflater.inflate(R.layout.layout_ads_fb_view, this, true);
        this.banner_ad_fb_container = (LinearLayout) this.view_ads.findViewById(R.id.banner_ad_fb_container);
        this.button_bnfb_closeads = (Button) this.view_ads.findViewById(R.id.button_bnfb_closeads);
        // The close button stays disabled until an ad callback below re-enables it.
        this.button_bnfb_closeads.setEnabled(false);
        this.button_bnfb_closeads.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                bannerFbAbsView.this.banner_ad_fb_container.setVisibility(GONE);
                bannerFbAbsView.this.button_bnfb_closeads.setVisibility(GONE);
            }
        });
        AudienceNetworkAds.initialize(this.mcontext);
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        // A 50dp banner added to the container before loading, so a loaded ad appears in place.
        AdView adView = new AdView(this.mcontext, "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        this.banner_ad_fb_container.addView(adView);
        adView.setAdListener(new AdListener() {
            public void onAdClicked(Ad ad) {
            }

            public void onError(Ad ad, AdError adError) {
                bannerFbAbsView.this.button_bnfb_closeads.setEnabled(true);
                // Fall back to the Google banner
                bannerFbAbsView.this.BuildAd();
            }

            public void onAdLoaded(Ad ad) {
                bannerFbAbsView.this.button_bnfb_closeads.setEnabled(true);
            }

            public void onLoggingImpression(Ad ad) {
            }
        });
        adView.loadAd();
        // The load is requested first. With no connection, the container and button are hidden at
        // once.
        if (!isNetworkAvailable(this.mcontext)) {
            this.banner_ad_fb_container.setVisibility(GONE);
            this.button_bnfb_closeads.setVisibility(GONE);
        }
    }

    /**
     * "connectivity" is the ConnectivityManager service name; the result is false when there is no
     * active network or it is not connected.
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }
}
