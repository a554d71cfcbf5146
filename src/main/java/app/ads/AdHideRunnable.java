/*
 * Calls LoadingDialog.dismissAll when run; the manager argument is not stored.
 */
package app.ads;

class AdHideRunnable implements Runnable {

	AdHideRunnable(AdvManager manager) {
		super();
	}

	@Override
	public void run() {
		LoadingDialog.dismissAll();
	}
}
