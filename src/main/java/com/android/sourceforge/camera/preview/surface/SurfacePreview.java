/*
 * SurfaceView form of CameraPreview that delegates almost everything to CameraController. The
 * controller receives the surface holder callbacks, computes the measured size, draws the overlay
 * in onDraw and handles every touch. onResume starts an InvalidateTask loop that keeps
 * invalidating the view through its handler until onPause removes the callback. setTransform
 * always throws a RuntimeException, so callers must apply transforms only to TexturePreview.
 */
package com.android.sourceforge.camera.preview.surface;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.MediaRecorder;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.android.sourceforge.camera.cameracontroller.CameraException;
import com.android.sourceforge.camera.cameracontroller.ManualIsoSetting;
import com.android.sourceforge.camera.preview.CameraController;

/** This class is a simple View to display the camera preview.
 *  It utilises SurfaceHolder.Callback (via CameraController) to provide a way
 *  to display a preview.
 */
public class SurfacePreview extends SurfaceView implements CameraPreview {
	/**
	 * Scratch array that measurePreview fills with the width and height specs passed to
	 * super.onMeasure.
	 */
	private final int[] measuredSize = new int[2];
	private final CameraController controller;
	private final Runnable invalidateTask;

	/**
	 * InvalidateTask reposts itself through this handler, and onPause removes it from here.
	 */
	final Handler handler = new Handler();

	@SuppressWarnings("WeakerAccess")
	public SurfacePreview(Context context, CameraController controller) {
		super(context);

		this.controller = controller;
		getHolder().addCallback(controller);
		getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		invalidateTask = new InvalidateTask(this, controller);
	}
	
	@Override
	public void setRecorderPreview(MediaRecorder video_recorder) {
		video_recorder.setPreviewDisplay(getHolder().getSurface());
	}

	@Override
	public void setPreviewTarget(ManualIsoSetting session) {
		try {
			// A CameraException is printed and otherwise swallowed, so the caller is not told that
			// the session failed.
			session.applyTo(getHolder());
		} catch (CameraException ignored) {ignored.printStackTrace();}
	}

	@Override
	public View getView() { return this; }

	@Override
	public void onDraw(Canvas canvas) {
		controller.drawOverlay(canvas);
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		controller.measurePreview(measuredSize, widthSpec, heightSpec);
		super.onMeasure(measuredSize[0], measuredSize[1]);
	}

	@Override
	public void onPause() {
		handler.removeCallbacks(invalidateTask);
	}

	@Override
	public void onResume() {
		// Runs the task at once: one invalidate now, with the next one scheduled on the handler.
		invalidateTask.run();
	}

	@Override
	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouchEvent(MotionEvent event) {
		controller.handleTouch(event);
		// Consumes every touch event after passing it to the controller.
		return true;
	}

	@Override
	public void setTransform(Matrix matrix) {
		throw new RuntimeException();
	}
}
