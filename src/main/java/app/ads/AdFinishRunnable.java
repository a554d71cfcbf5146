package app.ads;

import ad.loader.InterstitialLoadable;

/**
 * Shows the loaded interstitial if it is ready, then loads the next one.
 */
class AdFinishRunnable implements Runnable {
	final AdvManager manager;
	final InterstitialLoadable result;

	AdFinishRunnable(AdvManager manager, InterstitialLoadable result) {
		super();
		this.manager = manager;
		this.result = result;
	}

	@Override
	public void run() {

		// Shows only when the manager is enabled and the ad is ready. The next interstitial is
		// loaded in every case, even when nothing was shown.
		if (manager.enabled && result.isReady()) {
            result.getInterstitialAd().show();
            manager.suppressed = true;
        }
		manager.loadNextInterstitial();
	}
}
