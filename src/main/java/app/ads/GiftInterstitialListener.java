/*
 * Callback for the interstitial shown with a gift. onClosed and onFailed both run the same
 * onClosed action, so the caller continues whether the ad closes or fails to show. onOpened can
 * finish the activity and clears interstitialShowing, so GiftInterstitialRunnable no longer runs
 * its own action. Unlike EnterInterstitialListener, it leaves suppressed unchanged.
 */
package app.ads;

import android.app.Activity;

import com.app.ads.ad.GiftCallback;

/**
 * Callback of the interstitial shown with a gift.
 */
class GiftInterstitialListener extends GiftCallback {

	final AdvManager manager;
	final Runnable onClosed;

	final boolean finishOnOpen;
	final Activity activity;

	@Override
	public void onClosed() {
		super.onClosed();
		AdLog.logError("CompanyLibrary", "AdvManager --> showInterstitialWithGift onClosed");
		onClosed.run();
	}

	@Override
	public void onOpened() {
		super.onOpened();
		AdLog.logError("CompanyLibrary", "AdvManager --> showInterstitialWithGift onOpened");
		// Finishing needs both the flag and a non-null activity; either one missing keeps the
		// activity open.
		if (finishOnOpen && activity != null) {
			activity.finish();
		}
		manager.interstitialShowing = false;
	}

	@Override
	public void onFailed(String reason) {
		super.onFailed(reason);
		AdLog.logError("CompanyLibrary", "AdvManager --> showInterstitialWithGift onFailed");
		onClosed.run();
	}

	GiftInterstitialListener(AdvManager manager, Runnable onClosed, boolean finishOnOpen, Activity activity) {
		super();
		this.manager = manager;
		this.onClosed = onClosed;
		this.finishOnOpen = finishOnOpen;
		this.activity = activity;
	}

}
