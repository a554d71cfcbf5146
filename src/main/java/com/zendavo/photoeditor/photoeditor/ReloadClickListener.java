/*
 * Dialog button handler that dismisses the dialog and then asks the owning PhotoEditorActivity to
 * save the image; the pressed button is ignored, so every button bound to it saves.
 */
package com.zendavo.photoeditor.photoeditor;

import android.content.DialogInterface;

class ReloadClickListener implements DialogInterface.OnClickListener {
    final PhotoEditorActivity activity;

    ReloadClickListener(PhotoEditorActivity activity2) {
        this.activity = activity2;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.saveImage();
    }
}
