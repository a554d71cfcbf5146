package app.ads;

/**
 * Runs the action if the gift interstitial is still pending.
 */
class GiftInterstitialRunnable implements Runnable {

	final AdvManager manager;
	final Runnable onDone;

	@Override
	public void run() {
		// once the onOpened callback has run, interstitialShowing is false.
		if (manager.interstitialShowing) {
			AdLog.logError("CompanyLibrary",   "AdvManager --> showInterstitialWithGift compulsory execution");
			// Runs the action only when the ad never opened; a shown ad leaves it to the close
			// callback.
			onDone.run();
		}
	}

	GiftInterstitialRunnable(AdvManager manager, Runnable onDone) {
		super();
		this.manager = manager;
		this.onDone = onDone;
	}

}
