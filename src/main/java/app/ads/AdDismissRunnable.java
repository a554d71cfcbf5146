package app.ads;

/**
 * Releases the manager, resets its state from the config and runs the action.
 */
class AdDismissRunnable implements Runnable {
	final AdvManager manager;
	final Runnable onComplete;

	AdDismissRunnable(AdvManager manager, Runnable onComplete) {
		super();
		this.manager = manager;
		this.onComplete = onComplete;
	}

	@Override
	public void run() {
		// release runs first and the flags are reset after it. When isExitEnabled() is true,
		// suppressed is cleared and enabled is set.
		manager.release();
		if (manager.config.isExitEnabled()) {
			manager.suppressed = false;
			manager.enabled = true;
		}
		if (!manager.config.isNativeEnabled()) {
			manager.adLoaderCache.setEnabled(false);
		}
		
		// Runs last so the action sees the updated state; it must not be null.
		onComplete.run();
	}
}
