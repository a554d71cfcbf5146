package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network error passed to onError.
 */
public class AdError {
    /** The SDK's "no fill" error, reported by every stand-in load. */
    public static final AdError NO_FILL = new AdError();

    private AdError() {
    }
}
