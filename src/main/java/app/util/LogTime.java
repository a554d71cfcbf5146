/*
 * Measures elapsed time: take currentNanos at the start, then elapsedMillis turns the difference
 * into milliseconds, so 2,500,000 ns later it gives 2.5.
 */
package app.util;

import android.annotation.TargetApi;
import android.os.SystemClock;

public final class LogTime {
    private static final double NANOS_TO_MILLIS = 1.0D / Math.pow(10.0D, 6.0D);

    public static double elapsedMillis(long logTime) {
        return (double)(currentNanos() - logTime) * NANOS_TO_MILLIS;
    }

    @TargetApi(17)
    public static long currentNanos() {
        // elapsedRealtimeNanos needs API 17 and keeps counting while the device sleeps.
        return SystemClock.elapsedRealtimeNanos();
    }
}
