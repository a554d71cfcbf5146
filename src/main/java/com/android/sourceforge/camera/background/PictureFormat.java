/*
 * Enum of three picture format constants: JPEG, RAW and DUMMY.
 */
package com.android.sourceforge.camera.background;

enum PictureFormat {

    JPEG, RAW, DUMMY

}
