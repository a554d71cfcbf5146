package com.android.sourceforge.camera.gesture;

/**
 * Marks a view driven by a GestureController; declares no members.
 */
public interface GestureListener {
}
