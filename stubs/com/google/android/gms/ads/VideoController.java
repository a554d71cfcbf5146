package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads video controller of a native ad (no ad ever carries video).
 */
public final class VideoController {
    public boolean hasVideoContent() {
        return false;
    }

    public void mute(boolean muted) {
    }
}
