/*
 * Ad callback for the settings screen that, after the parent callback's own loaded handling, makes
 * the banner wrapper view visible once an ad reports it has loaded.
 */
package com.android.sourceforge.camera;

import android.view.View;

import com.app.ads.ad.GiftCallback;

import com.cameraforphone11.camerapromax.R;

class BannerAdListener extends GiftCallback
{
    final SettingsActivity activity;

    BannerAdListener(SettingsActivity s)
    {
        activity = s;
    }

    @Override
    public void onAdLoaded()
    {
        super.onAdLoaded();

        activity.findViewById(R.id.fl_banner_wrapper).setVisibility(View.VISIBLE);
    }
}
