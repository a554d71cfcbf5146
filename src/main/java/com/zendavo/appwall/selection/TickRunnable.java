/*
 * Runs one tick: it stamps the time, queues the next tick one interval ahead, then runs the
 * owner's task.
 */
package com.zendavo.appwall.selection;

import android.os.SystemClock;

class TickRunnable implements Runnable {
    final ScheduledTask task;

    TickRunnable(ScheduledTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.lastTick = SystemClock.elapsedRealtime();
        task.handler.postDelayed(this, task.interval);
        task.task.run();
    }
}
