package com.android.sourceforge.camera.background;

import android.support.v7.app.O;
import android.view.View;

/**
 * Dismisses the given dialog on any click of its view.
 */
final class DialogDismissListener implements View.OnClickListener {

    final O dialog;

    DialogDismissListener(O dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
