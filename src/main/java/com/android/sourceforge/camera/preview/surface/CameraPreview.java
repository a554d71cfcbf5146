/*
 * Common contract for the surface and texture preview views, so callers can attach a recorder or
 * camera session, pause, resume or transform either one.
 */
package com.android.sourceforge.camera.preview.surface;

import android.graphics.Matrix;
import android.media.MediaRecorder;
import android.view.View;

import com.android.sourceforge.camera.cameracontroller.ManualIsoSetting;

public interface CameraPreview {
	void setRecorderPreview(MediaRecorder recorder);
	void setPreviewTarget(ManualIsoSetting session);
	View getView();
	void onPause();
	void onResume();
	void setTransform(Matrix matrix);
}
