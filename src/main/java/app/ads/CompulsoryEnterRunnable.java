/*
 * Fallback for the enter interstitial. When run while interstitialShowing is still true, meaning
 * EnterInterstitialListener.onOpened has not yet cleared it, it logs, detaches the ad's listener
 * and runs the action itself.
 */
package app.ads;

import com.app.ads.provider.InterstitialAd;

/**
 * Runs the action if the enter interstitial is still pending.
 */
class CompulsoryEnterRunnable implements Runnable {
	final AdvManager manager;
	final InterstitialAd ad;
	final Runnable action;

	@Override
	public void run() {
		if (manager.interstitialShowing) {
			AdLog.logError("CompanyLibrary",  "AdvManager --> showEnterInterstitialAdv compulsory execution");
			ad.setListener(null);
			action.run();
		}
	}

	CompulsoryEnterRunnable(AdvManager manager, InterstitialAd ad, Runnable action) {
		super();
		this.manager = manager;
		this.ad = ad;
		this.action = action;
	}
}
