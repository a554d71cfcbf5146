/*
 * Declares an empty marker interface that ClipHelper implements.
 */
package com.android.sourceforge.camera.gesture;

public interface ClipTarget {
}
