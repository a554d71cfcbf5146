package com.android.sourceforge.camera.device;

/**
 * A picture, preview or video size in pixels.
 */
public class CameraSize {

    public final int width;
    public final int height;

    public CameraSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
