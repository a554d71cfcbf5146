/*
 * Click listener that dismisses the dialog it was built with, so it can be attached to any button
 * inside that dialog.
 */
package com.android.sourceforge.camera.background;

import android.support.v7.app.AppCompatDialog;
import android.view.View;

final class DialogDismissListener implements View.OnClickListener {

    final AppCompatDialog dialog;

    DialogDismissListener(AppCompatDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
