/*
 * Dialog button handler that first cancels the pending capture through MainActivity's
 * cameraController, then dismisses the dialog that was clicked.
 */
package com.android.sourceforge.camera;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    DismissClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.cameraController.cancelPendingCapture();
        dialog.dismiss();
    }
}
