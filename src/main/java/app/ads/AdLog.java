/*
 * Gates Android logging on a static level: debug output needs level 1 or lower and error output
 * needs level 2 or lower, so the default of 3 prints nothing.
 */
package app.ads;

import android.util.Log;

public class AdLog {
    // 1: 输出debug与error日志, 2: 只输出error日志, 3: 不输出
    private static int level = 3;

    public static void setLevel(int level) {
        AdLog.level = level;
    }

    public static void logDebug(String tag, String info) {
        if (1 >= level) {
            Log.d(tag, info);
        }
    }

    public static void logError(String tag, String info) {
        if (2 >= level) {
            Log.e(tag, info);
        }
    }
}
