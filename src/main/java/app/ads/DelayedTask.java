package app.ads;

/**
 * Posted by AdvManager.postDelayedTask: when the configured delay is over it closes the loading
 * dialogs and starts loading the next interstitial.
 */
class DelayedTask implements Runnable {
    final AdvManager manager;

    DelayedTask(AdvManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.loadNextInterstitial();
    }
}
