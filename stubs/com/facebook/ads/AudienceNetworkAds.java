package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the Facebook Audience Network initialiser; there is no SDK to start.
 */
public final class AudienceNetworkAds {
    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
    }
}
