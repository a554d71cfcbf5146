/*
 * TextureView form of CameraPreview. The controller is registered as its SurfaceTextureListener
 * and, as in SurfacePreview, computes the measured size and handles every touch. Camera sessions
 * are applied to the SurfaceTexture rather than to a holder. There is no redraw loop: onPause,
 * onResume and setRecorderPreview do nothing, and setTransform passes the matrix to TextureView.
 */
package com.android.sourceforge.camera.preview.surface;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.media.MediaRecorder;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;

import com.android.sourceforge.camera.cameracontroller.CameraException;
import com.android.sourceforge.camera.cameracontroller.ManualIsoSetting;
import com.android.sourceforge.camera.preview.CameraController;

/** This class is a simple View to display the camera preview.
 *  It utilises SurfaceTextureListener (via CameraController) to provide a way
 *  to display a preview.
 */
public class TexturePreview extends TextureView implements CameraPreview {
	private final int[] measuredSize = new int[2];
	private final CameraController controller;

	public TexturePreview(Context context, CameraController controller) {
		super(context);

		this.controller = controller;
		setSurfaceTextureListener(controller);
	}
	
	@Override
	public void setRecorderPreview(MediaRecorder video_recorder) {

	}

	@Override
	public void setPreviewTarget(ManualIsoSetting session) {
		try {
			// getSurfaceTexture returns null until the texture is available, so this call belongs
			// after the listener reports availability; a CameraException is only printed.
			session.applyTo(getSurfaceTexture());
		} catch (CameraException ignored) {ignored.printStackTrace();}
	}

	@Override
	public View getView() { return this; }

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		controller.measurePreview(measuredSize, widthSpec, heightSpec);
		super.onMeasure(measuredSize[0], measuredSize[1]);
	}

	@Override
	public void onPause() {}

	@Override
	public void onResume() {}

	@Override
	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouchEvent(MotionEvent event) {
		controller.handleTouch(event);
		// Every touch is consumed after the controller handles it.
		return true;
	}

	@SuppressWarnings("RedundantMethodOverride")
	@Override
	public void setTransform(Matrix matrix) {
		super.setTransform(matrix);
	}
}
