/*
 * Delayed follow-up posted by AdHelper.showPeriodicInterstitial. It shows the leave ad only when
 * the manager is not suppressed and is ready, then calls LoadingDialog.dismissAll.
 */
package com.android.sourceforge.camera.background;

import android.app.Activity;

import app.ads.AdvManager;
import app.ads.LoadingDialog;

final class AdShowRunnable implements Runnable {

    final Activity activity;

    AdShowRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!AdvManager.with(null).isSuppressed() && AdvManager.with(null).isReady()) {
            AdvManager.with(null).showLeaveAdv(activity, false);
            LoadingDialog.dismissAll();
        }
    }

}
