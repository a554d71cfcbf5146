/*
 * When run, dismisses the loading dialogs first and then asks the gift manager to show its wall
 * for the stored activity, handing it the action to use. The manager argument is not stored.
 */
package app.ads;

import android.app.Activity;

import com.zendavo.appwall.GiftManager;

/**
 * Hides the loading dialog and opens the app wall.
 */
class AppWallRunnable implements Runnable {
	final Activity activity;
	final Runnable action;

	AppWallRunnable(AdvManager manager, Activity activity, Runnable action) {
		super();
		this.activity = activity;
		this.action = action;
	}

	@Override
	public void run() {
		LoadingDialog.dismissAll();
		GiftManager.getInstance().showGift(activity, action);
	}
}
