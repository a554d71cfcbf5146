package com.lb.library;

/**
 * Told by ActivityTracker how many activities are created and not yet destroyed.
 */
public interface ActivityCountListener {
    void onActivityCountChanged(int count);
}
