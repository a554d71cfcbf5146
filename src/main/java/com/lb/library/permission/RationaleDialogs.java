/*
 * Fills in OK and Cancel labels that the builder lacks, routes both buttons to the rationale
 * listener, then builds the dialog with DialogHelper.
 */
package com.lb.library.permission;

import android.app.Dialog;
import android.content.Context;

import com.cameraforphone11.camerapromax.R;
import com.lb.library.dialog.DialogBuilder;
import com.lb.library.dialog.DialogHelper;

/**
 * Builds the dialog of both rationale fragments from the caller's DialogBuilder.
 */
final class RationaleDialogs {
    private RationaleDialogs() {
    }

    static Dialog create(Context context, DialogBuilder builder, RationaleDialogClickListener listener) {
        if (builder.positiveText == null) {
            builder.positiveText = context.getString(R.string.libs_dialog_ok);
        }
        if (builder.negativeText == null) {
            builder.negativeText = context.getString(R.string.libs_dialog_cancel);
        }
        // One listener serves both buttons and tells them apart by which. The caller's builder is
        // changed in place, replacing its own listeners.
        builder.positiveListener = listener;
        builder.negativeListener = listener;
        return DialogHelper.createDialog(context, builder);
    }
}
