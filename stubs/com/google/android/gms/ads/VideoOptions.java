package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads video options.
 */
public final class VideoOptions {
    VideoOptions() {
    }

    /**
     * Stand-in for the SDK's options builder.
     */
    public static final class Builder {
        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
