package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network error passed to onError.
 */
public class AdError {
    /** The SDK's "no fill" error, reported by every stand-in load. */
    public static final AdError NO_FILL = new AdError(1001, "No fill");

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
