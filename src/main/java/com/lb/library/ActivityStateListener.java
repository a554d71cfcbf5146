package com.lb.library;

/**
 * Told by ActivityTracker how many activities are started and not yet stopped.
 */
public interface ActivityStateListener {
    void onStartedCountChanged(int count);
}
