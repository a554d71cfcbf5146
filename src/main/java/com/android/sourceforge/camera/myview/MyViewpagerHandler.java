/*
 * Handles the pager's delayed messages: what 1 sets showBrightness and hides the brightness panel,
 * and what 2 cancels any pending what-1 message.
 */
package com.android.sourceforge.camera.myview;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class MyViewpagerHandler extends Handler {

    final MyViewpager viewpager;

    MyViewpagerHandler(MyViewpager viewpager) {
        this.viewpager = viewpager;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        int what = msg.what;
        this.viewpager.showBrightness = false;
        if (what == 1) {
            this.viewpager.showBrightness = true;
        } else if (what == 2) {
            this.viewpager.handler.removeMessages(1);
        }
        // The panel is also hidden for any message while brightness is locked, even what 2.
        if (this.viewpager.showBrightness || this.viewpager.brightnessLocked) {
            this.viewpager.activity.ll_brightness.setVisibility(View.GONE);
        }
    }
}
