package com.zendavo.appwall;

/**
 * Posted after the gift queue changed: flips once to a gift of the new queue.
 */
class DelayedFlipRunnable implements Runnable {
    final AppWallAnimLayout layout;

    DelayedFlipRunnable(AppWallAnimLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        FlipRunnable.flip(layout);
    }
}
