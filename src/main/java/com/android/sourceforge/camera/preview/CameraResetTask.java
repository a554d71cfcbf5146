/*
 * Restarts the preview only when both a camera and a preview view exist, then always makes the
 * activity's controls unclickable.
 */
package com.android.sourceforge.camera.preview;

class CameraResetTask implements Runnable {
	final ResetOwner owner;

	CameraResetTask(ResetOwner owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		if( owner.controller.camera != null && owner.controller.previewView != null ) {
			owner.controller.restartPreview(false);
		}
		owner.controller.activity.setControlsClickable(false);
	}
}
