/*
 * Keeps a view fullscreen by reapplying the system UI flags whenever its visibility changes, for
 * example when a touch brings the bars back.
 */
package com.android.sourceforge.camera.background;

import android.os.Build;
import android.view.View;

final class SystemUiListener implements View.OnSystemUiVisibilityChangeListener {

    final View view;

    SystemUiListener(View view) {
        this.view = view;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // Immersive sticky mode is only requested from KitKat on; older versions get just the
        // fullscreen and stable-layout flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else {
            this.view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }
}
