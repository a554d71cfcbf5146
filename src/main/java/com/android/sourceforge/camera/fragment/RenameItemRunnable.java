/*
 * Validates a new name typed into the rename dialog and applies it. The trimmed text is rejected
 * when MediaUtils.stripWhitespace leaves it empty, or when any adapter item already has that
 * title, ignoring case, with the same MIME type; rejections hide the keyboard and show a toast,
 * while success renames the media and closes the dialog.
 */
package com.android.sourceforge.camera.fragment;

import android.content.DialogInterface;

import app.media.CommonUtils;

import com.android.sourceforge.camera.background.MediaUtils;
import com.android.sourceforge.camera.model.MediaItem;
import com.cameraforphone11.camerapromax.R;
import com.lb.library.ToastUtils;

import java.util.Iterator;

class RenameItemRunnable implements Runnable {
    final RenameDialogListener listener;
    final DialogInterface dialog;

    RenameItemRunnable(RenameDialogListener renameDialogListener, DialogInterface dialogInterface) {
        this.listener = renameDialogListener;
        this.dialog = dialogInterface;
    }

    @Override
    public void run() {
        String trim = this.listener.editText.getText().toString().trim();
        if (!MediaUtils.stripWhitespace(trim).equals("")) {
            Iterator it = this.listener.fragment.adapter.getItems().iterator();
            while (it.hasNext()) {
                MediaItem mediaItem = (MediaItem) it.next();
                // Example: typing " Beach " trims to Beach, which clashes with an item titled
                // beach of the same MIME type; a video of that title would not clash.
                if (mediaItem.getTitle().equalsIgnoreCase(trim) && this.listener.mediaItem.getMimeType().equalsIgnoreCase(mediaItem.getMimeType())) {
                    ToastUtils.hideSoftInput(this.listener.editText, this.listener.fragment.activity);
                    CommonUtils.showToast(this.listener.fragment.activity, R.string.fail_to_rename);
                    return;
                }
            }
            // renameMedia sets the title only once the file is renamed.
            MediaUtils.renameMedia(this.listener.mediaItem, trim, this.listener.fragment.activity);
            this.dialog.dismiss();
            return;
        }
        // Reached only for a blank name; a clash returns earlier.
        ToastUtils.hideSoftInput(this.listener.editText, this.listener.fragment.activity);
        CommonUtils.showToast(this.listener.fragment.activity, R.string.name_is_empty);
    }
}
