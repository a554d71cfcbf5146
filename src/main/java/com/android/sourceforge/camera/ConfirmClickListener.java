/*
 * Dialog click handler that reports a confirmation to the app controller, then dismisses; which is
 * ignored, so any attached button confirms.
 */
package com.android.sourceforge.camera;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    ConfirmClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.appController.onDialogConfirmed();
        dialog.dismiss();
    }
}
