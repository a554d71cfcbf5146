package com.android.sourceforge.camera.gesture;

/**
 * How the smallest scale fits the image into the view: to its width, to its height, wholly
 * inside, or filling it (OUTSIDE, parts of the image are cut off).
 */
public enum ScaleMode {
    HORIZONTAL,
    VERTICAL,
    INSIDE,
    OUTSIDE
}
