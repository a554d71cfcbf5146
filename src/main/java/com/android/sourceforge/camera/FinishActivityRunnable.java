/*
 * Deferred action that, when run, ends the held activity through AndroidUtil.end.
 */
package com.android.sourceforge.camera;

import com.lb.library.AndroidUtil;

class FinishActivityRunnable implements Runnable {
    final MainActivity activity;

    FinishActivityRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AndroidUtil.end(this.activity);
    }
}
