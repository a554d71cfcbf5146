package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network settings; test devices are of no use without the SDK.
 */
public final class AdSettings {
    private AdSettings() {
    }

    public static void addTestDevice(String deviceIdHash) {
    }
}
