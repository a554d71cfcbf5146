package com.android.sourceforge.camera.gesture;

/**
 * Marks the object that receives a GestureBase's detector callbacks; declares no members.
 */
interface GestureHandler {
}
