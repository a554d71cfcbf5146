package com.lb.library.permission;

import android.content.DialogInterface;

import com.lb.library.permission.host.PermissionHost;

import java.util.Arrays;

/**
 * Buttons of a rationale dialog: positive asks the system for the permissions, negative tells the
 * asker (when it is a PermissionCallbacks) that they were denied.
 */
class RationaleDialogClickListener implements DialogInterface.OnClickListener {
    private final PermissionHost host;
    private final Object callbacks;
    private final int requestCode;
    private final String[] permissions;

    RationaleDialogClickListener(PermissionHost host, Object callbacks, int requestCode, String[] permissions) {
        this.host = host;
        this.callbacks = callbacks;
        this.requestCode = requestCode;
        this.permissions = permissions;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            dialog.dismiss();
            host.requestPermissions(requestCode, permissions);
        } else if (callbacks instanceof PermissionCallbacks) {
            ((PermissionCallbacks) callbacks).onPermissionsDenied(requestCode, Arrays.asList(permissions));
        }
    }
}
