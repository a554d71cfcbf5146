package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for the Google Mobile Ads native ad base class. The stand-in loader never delivers one.
 */
public abstract class NativeAd {
    /**
     * Stand-in for an image asset of a native ad.
     */
    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
