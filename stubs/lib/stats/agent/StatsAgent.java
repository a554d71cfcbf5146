/*
 * Stand-in for the analytics SDK's lib.stats.agent.StatsAgent (no package is served here).
 * It records and sends nothing.
 */
package lib.stats.agent;

import android.app.Activity;

public class StatsAgent {

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
