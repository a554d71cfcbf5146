/*
 * Handles the OK button of the photo-detail delete dialog. It deletes the photo's file, and only
 * after that succeeds does it remove the media-store entry, then it reports the outcome with a
 * toast. On success the detail screen finishes with RESULT_CANCELED and no URI, which the editor's
 * onActivityResult takes as a cue to finish rather than reopen the photo.
 */
package com.zendavo.photoeditor.photoeditor;

import android.app.Activity;
import android.content.DialogInterface;

import com.cameraforphone11.camerapromax.R;
import com.lb.library.ToastUtils;

import java.io.File;

class DeleteConfirmListener implements DialogInterface.OnClickListener
{
    final PhotoDetailActivity activity;

    DeleteConfirmListener(PhotoDetailActivity a)
    {
        this.activity = a;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // filePath may be null here, and new File(null) throws, so it is checked first.
        File file = activity.filePath == null ? null : new File(activity.filePath);
        boolean delete = file != null && file.delete();
        if (delete)
            activity.getContentResolver().delete(activity.photoUri, null, null);
        if (delete)
        {
            ToastUtils.showToast(activity, R.string.photoeditor_delete_success);
            activity.finishWithResult(Activity.RESULT_CANCELED, false);
        }
        else
            ToastUtils.showToast(activity, R.string.photoeditor_delete_failed);
        // Dismissed on both outcomes so the dialog never stays up after a failed delete.
        dialog.dismiss();
    }
}
