package com.android.sourceforge.camera.fragment;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.net.Uri;
import android.provider.MediaStore;

import com.android.sourceforge.camera.model.MediaItem;
import com.cameraforphone11.camerapromax.R;
import com.lb.library.ToastUtils;

import java.io.File;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final RightFragment fragment;
    final MediaItem mediaItem;

    DeleteConfirmListener(RightFragment rightFragment, MediaItem mediaItem) {
        this.fragment = rightFragment;
        this.mediaItem = mediaItem;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        ContentResolver contentResolver;
        Uri uri;
        StringBuilder stringBuilder;
        // Picks the image or video media store table by item type; each branch makes its own fresh
        // builder.
        if (this.mediaItem.isPhoto()) {
            contentResolver = this.fragment.activity.getContentResolver();
            uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            stringBuilder = new StringBuilder();
        } else {
            contentResolver = this.fragment.activity.getContentResolver();
            uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            stringBuilder = new StringBuilder();
        }
        int messageRes = R.string.photoeditor_delete_success;
        // Deletes by row id with a selection such as _id=42 and no selection arguments.
        if (contentResolver.delete(uri, stringBuilder.append("_id=").append(this.mediaItem.getId()).toString(), null) == 0) {
            // No media store row was removed; fall back to deleting the file itself
            File file = new File(this.mediaItem.getPath());
            // When no row was removed, the file on disk is deleted directly; the success message
            // stays unless the file is also absent or cannot be deleted.
            if (!file.exists() || !file.delete()) {
                messageRes = R.string.photoeditor_delete_failed;
            }
        }
        ToastUtils.showToast(this.fragment.activity, messageRes);
    }
}
