/*
 * Callback for the interstitial shown on entry. On open it can finish the activity, then sets
 * suppressed and clears interstitialShowing. Clearing that flag makes a pending
 * CompulsoryEnterRunnable skip its action. On close it logs and runs onClosed.
 */
package app.ads;

import android.app.Activity;

import com.app.ads.ad.GiftCallback;

/**
 * Callback of the interstitial shown on enter.
 */
class EnterInterstitialListener extends GiftCallback {

	final AdvManager manager;
	final Runnable onClosed;

	final boolean finishOnOpen;
	final Activity activity;

	@Override
	public void onClosed() {
		super.onClosed();
		AdLog.logError("CompanyLibrary", "AdvManager --> showEnterInterstitialAdv onClosed");
		onClosed.run();
	}

	@Override
	public void onOpened() {
		super.onOpened();
		AdLog.logError("CompanyLibrary", "AdvManager --> showEnterInterstitialAdv onOpened");
		// The null check lets callers pass no activity even when finishOnOpen is true.
		if (finishOnOpen && activity != null) {
			activity.finish();
		}
		// Once this runs, a CompulsoryEnterRunnable fired later sees interstitialShowing as false
		// and does nothing, so the action is left to onClosed.
		manager.suppressed = true;
		manager.interstitialShowing = false;
	}

	EnterInterstitialListener(AdvManager manager, Runnable onClosed, boolean finishOnOpen, Activity activity) {
		super();
		this.manager = manager;
		this.onClosed = onClosed;
		this.finishOnOpen = finishOnOpen;
		this.activity = activity;
	}

}
