package com.lb.library;

import android.os.Handler;
import android.os.Looper;

/**
 * One process-wide Handler on the main looper. Everything posted through it can be cancelled
 * through it, whichever caller queued it.
 */
public class MainThreadExecutor extends Handler {
    private static volatile MainThreadExecutor instance;

    private MainThreadExecutor() {
        super(Looper.getMainLooper());
    }

    public static MainThreadExecutor getInstance() {
        if (instance == null) {
            synchronized (MainThreadExecutor.class) {
                if (instance == null) {
                    instance = new MainThreadExecutor();
                }
            }
        }
        return instance;
    }

    /**
     * Drops every pending run of runnable that was posted through this handler.
     */
    public void remove(Runnable runnable) {
        removeCallbacks(runnable);
    }
}
