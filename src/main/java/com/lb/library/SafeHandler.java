/*
 * Handler wrapper that forwards each message to another handler and swallows any exception thrown
 * while dispatching it.
 */
package com.lb.library;

import android.os.Handler;
import android.os.Message;

class SafeHandler extends Handler {
    private Handler target;

    /**
     * Handler's no-arg constructor runs implicitly, binding the wrapper to the creating thread's
     * looper.
     */
    public SafeHandler(Handler target) {
        this.target = target;
    }

    @Override
    public void dispatchMessage(Message msg) {
        try {
            super.dispatchMessage(msg);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void handleMessage(Message msg) {
        target.handleMessage(msg);
    }
}
