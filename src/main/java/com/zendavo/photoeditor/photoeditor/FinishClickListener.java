/*
 * Dialog button handler that dismisses the dialog and then finishes the owning
 * PhotoEditorActivity; the which argument is ignored, so any button bound to it closes the editor.
 */
package com.zendavo.photoeditor.photoeditor;

import android.content.DialogInterface;

class FinishClickListener implements DialogInterface.OnClickListener {
    final PhotoEditorActivity activity;

    FinishClickListener(PhotoEditorActivity activity2) {
        this.activity = activity2;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.finish();
    }
}
