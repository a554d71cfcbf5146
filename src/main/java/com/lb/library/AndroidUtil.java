package com.lb.library;

import android.app.Activity;

/**
 * Small activity helpers.
 */
public class AndroidUtil {

    /**
     * Finishes the activity; a result set before with setResult is delivered as usual.
     */
    public static void end(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
