/*
 * Declares an empty interface with no methods.
 */
package com.android.sourceforge.camera.gesture;

public interface MatrixUpdater {
}
