package com.android.sourceforge.camera.preview;

/**
 * Gives CameraResetTask the controller whose preview it restarts.
 */
class ResetOwner {

    final CameraController controller;

    ResetOwner(CameraController controller) {
        this.controller = controller;
    }
}
