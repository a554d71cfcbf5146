package com.zendavo.photoeditor.videoeditor;

/**
 * The frame size of a video in pixels and the rotation its metadata asks for, in degrees.
 */
public class FrameSize {
    public final int width;
    public final int height;
    public final int rotation;

    public FrameSize(int width, int height, int rotation) {
        this.width = width;
        this.height = height;
        this.rotation = rotation;
    }
}
