/*
 * Dialog button listener for renaming a media item: it holds the text field and item, and on click
 * hands the work to RenameItemRunnable on the background executor.
 */
package com.android.sourceforge.camera.fragment;

import android.content.DialogInterface;
import android.widget.EditText;

import com.android.sourceforge.camera.background.executor.BackgroundExecutor;
import com.android.sourceforge.camera.model.MediaItem;

class RenameDialogListener implements DialogInterface.OnClickListener {
    final EditText editText;
    final MediaItem mediaItem;
    final RightFragment fragment;

    RenameDialogListener(RightFragment fragment, EditText editText, MediaItem mediaItem) {
        this.fragment = fragment;
        this.editText = editText;
        this.mediaItem = mediaItem;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The dialog is passed along so the runnable can dismiss it once a name is accepted.
        BackgroundExecutor.execute(new RenameItemRunnable(this, dialogInterface));
    }
}
