/*
 * Interstitial callback that shows a leave dialog when the ad opens. Once the ad closes, it posts
 * a DelayedRunnable on the manager's handler; that runnable dismisses the dialogs and then runs
 * onFinish.
 */
package app.ads;

import android.app.Activity;

import com.app.ads.ad.GiftCallback;

/**
 * Interstitial callback that runs the next action with a delay once closed.
 */
class DelayedInterstitialListener extends GiftCallback {

	final AdvManager manager;

	final boolean useFullScreen;
	final Activity activity;
	final Runnable onFinish;

	DelayedInterstitialListener(AdvManager manager,
			boolean useFullScreen, Activity activity, Runnable onFinish) {
		super();
		this.manager = manager;
		this.useFullScreen = useFullScreen;
		this.activity = activity;
		this.onFinish = onFinish;
	}

	@Override
	public void onClosed() {
		super.onClosed();
		// The delay comes from getReadTimeout, not getTaskDelay; with the default of 2000,
		// onFinish runs about two seconds after the ad closes.
		manager.handler.postDelayed(new DelayedRunnable(this),
				manager.config.getReadTimeout());
	}

	@Override
	public void onOpened() {
		super.onOpened();
		// useFullScreen chooses between the leave dialog with a message and the variant without
		// one.
		if (useFullScreen) {
			LoadingDialog.showLeaveDialog(activity);
		} else {
			LoadingDialog.showLeaveDialogNoMsg(activity);
		}
	}

}
