package com.android.sourceforge.camera.cameracontroller;

/**
 * Thrown when the camera device refuses an operation, such as attaching the preview surface.
 * Checked, so callers decide whether to report or ignore the failure.
 */
public class CameraException extends Exception {

    public CameraException(String message, Throwable cause) {
        super(message, cause);
    }
}
