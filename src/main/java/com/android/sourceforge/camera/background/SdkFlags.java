/*
 * Version flags evaluated once at class initialization. Each one is true when the running SDK_INT
 * is at or above the named release.
 */
package com.android.sourceforge.camera.background;

import android.os.Build;

public class SdkFlags {

    public static final boolean hasLollipop = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    public static final boolean hasMarshmallow = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    public static final boolean hasKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    public static final boolean hasNougat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;

}
