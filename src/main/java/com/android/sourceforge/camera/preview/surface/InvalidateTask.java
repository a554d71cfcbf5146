/*
 * Self-rescheduling redraw loop: each run invalidates the preview and reposts itself, every 500 ms
 * while recording video and every 100 ms otherwise.
 */
package com.android.sourceforge.camera.preview.surface;

import com.android.sourceforge.camera.preview.CameraController;

class InvalidateTask implements Runnable {
	final SurfacePreview view;
	final CameraController controller;

	InvalidateTask(SurfacePreview view, CameraController controller) {
		this.view = view;
		this.controller = controller;
	}

	@Override
	public void run() {
		view.invalidate();
		view.handler.postDelayed(this, this.controller.isVideoRecording() ? 500 : 100);
	}
}
