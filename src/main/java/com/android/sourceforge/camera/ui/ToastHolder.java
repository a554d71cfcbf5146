/*
 * Holds one Toast in a public field for callers to share and replace.
 */
package com.android.sourceforge.camera.ui;

import android.widget.Toast;

public class ToastHolder {

    public Toast toast;

}
