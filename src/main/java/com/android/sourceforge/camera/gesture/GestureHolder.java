/*
 * Declares an empty class that GestureForwarder's constructor accepts but does not keep.
 */
package com.android.sourceforge.camera.gesture;

class GestureHolder {
}
