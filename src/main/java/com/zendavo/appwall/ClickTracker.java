package com.zendavo.appwall;

import android.util.Log;

import com.zendavo.appwall.util.GiftHelper;

/**
 * Counts the clicks made in the gift dialogs of this process.
 */
public class ClickTracker {
    private static int clicks;

    public static void track() {
        clicks++;
        if (GiftHelper.debug) {
            Log.d("AppWall", "gift dialog click " + clicks);
        }
    }
}
