/*
 * Click listener that dismisses the ScaledDialog it was built with, whichever view was clicked.
 */
package com.android.sourceforge.camera.background;

import android.view.View;

import com.android.sourceforge.camera.dialog.ScaledDialog;

final class DismissClickListener implements View.OnClickListener {

    final ScaledDialog dialog;

    DismissClickListener(ScaledDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
