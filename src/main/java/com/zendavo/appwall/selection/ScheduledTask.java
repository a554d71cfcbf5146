/*
 * Runs a task repeatedly on the main thread at a fixed interval, and can pause and later resume
 * with only the unexpired part of the current interval. TickRunnable does the repeating and stamps
 * lastTick, which pause reads to work out how much time is left.
 */
package com.zendavo.appwall.selection;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.zendavo.appwall.util.GiftHelper;

public class ScheduledTask {
    long lastTick;
    long interval;
    Runnable task;
    Handler handler;
    private boolean running, enabled;
    private Runnable tickRunnable = new TickRunnable(this);
    private long pausedElapsed;

    /**
     * Any pending tick is dropped before posting, so at most one tick is queued; nothing is posted
     * while disabled.
     */
    public void scheduleDelayed(long delay) {
        running = false;
        handler.removeCallbacks(tickRunnable);
        if (enabled) {
            if (!running) {
                running = true;
                handler.removeCallbacks(tickRunnable);
                handler.postDelayed(tickRunnable, delay);
            }
        }
    }

    public void pause() {
        if(GiftHelper.debug)
            Log.d("ScheduledTask-AppWall", "pause");
        if (running) {
            running = false;
            handler.removeCallbacks(tickRunnable);
            // Example: an interval of 10000 ms with a tick 3000 ms ago leaves 7000 ms for resume.
            pausedElapsed = interval - (SystemClock.elapsedRealtime() - lastTick);
        }
    }

    public ScheduledTask(Runnable task, long interval) {
        this.interval = interval;
        this.task = task;
        handler = new Handler(Looper.getMainLooper());
        enabled = true;
    }

    public void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            if (enabled)
                resume();
            else
                pause();
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void resume() {
        if(GiftHelper.debug)
            Log.d("ScheduledTask-AppWall", "resume");
        if (enabled) {
            // Out-of-range leftovers, such as a pause before any tick while lastTick is still 0,
            // fall back to a full interval.
            if (pausedElapsed <= 0 || pausedElapsed > interval) {
                pausedElapsed = interval;
            }
            scheduleDelayed(pausedElapsed);
        }
    }
}
