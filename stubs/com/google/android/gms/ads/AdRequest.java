package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK ad request. It carries nothing: no request is ever sent.
 */
public class AdRequest {
    /** The SDK's "no fill" error code, reported by every stand-in load. */
    public static final int ERROR_CODE_NO_FILL = 3;

    AdRequest() {
    }

    /**
     * Stand-in for the SDK's request builder.
     */
    public static class Builder {
        public Builder setRequestAgent(String requestAgent) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
