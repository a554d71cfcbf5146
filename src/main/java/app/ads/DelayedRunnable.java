package app.ads;

/**
 * Hides the loading dialog and runs the pending action.
 */
class DelayedRunnable implements Runnable {
	final DelayedInterstitialListener parent;

	DelayedRunnable(DelayedInterstitialListener parent) {
		super();
		this.parent = parent;
	}

	@Override
	public void run() {
		// Dismisses the dialog shown in the parent's onOpened before the action runs.
		LoadingDialog.dismissAll();
		parent.onFinish.run();
	}
}
