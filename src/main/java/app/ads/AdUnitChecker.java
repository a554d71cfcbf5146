package app.ads;

import android.text.TextUtils;

/**
 * Checks an ad unit id before a request is built with it.
 */
public class AdUnitChecker {
    /**
     * @throws IllegalArgumentException when no unit id is configured
     */
    public static void check(String adUnitId) {
        if (TextUtils.isEmpty(adUnitId)) {
            throw new IllegalArgumentException("no ad unit id configured");
        }
    }
}
