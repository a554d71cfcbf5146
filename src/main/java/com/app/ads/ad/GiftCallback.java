package com.app.ads.ad;

/**
 * Listener of one ad or gift request. Every event is passed on to the delegate given to the
 * constructor, if any, so a listener can wrap another one and do its own work around the call to
 * super.
 * <p>
 * Each event has two names. Ad agents and screens report an event through the first name
 * ({@link #onLoaded}, {@link #onFailed}, {@link #onShown}, {@link #onClosed}), which calls the
 * second ({@link #onAdLoaded}, {@link #onAdFailed}, {@link #onOpened}, {@link #onAdClosed}); the
 * second one forwards to the delegate. A subclass may override either name and is called.
 */
public class GiftCallback {
    private final GiftCallback delegate;

    public GiftCallback() {
        this(null);
    }

    public GiftCallback(GiftCallback delegate) {
        this.delegate = delegate;
    }

    /**
     * The ad has loaded.
     */
    public void onLoaded() {
        onAdLoaded();
    }

    public void onAdLoaded() {
        if (delegate != null) {
            delegate.onLoaded();
        }
    }

    /**
     * The ad could not be loaded or shown; message tells why.
     */
    public void onFailed(String message) {
        onAdFailed(message);
    }

    public void onAdFailed(String message) {
        if (delegate != null) {
            delegate.onFailed(message);
        }
    }

    /**
     * The ad or gift is on screen.
     */
    public void onShown() {
        onOpened();
    }

    public void onOpened() {
        if (delegate != null) {
            delegate.onShown();
        }
    }

    /**
     * The ad or gift screen has been closed.
     */
    public void onClosed() {
        onAdClosed();
    }

    public void onAdClosed() {
        if (delegate != null) {
            delegate.onClosed();
        }
    }
}
