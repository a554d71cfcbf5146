package com.lb.library.permission;

import android.app.Activity;

import com.cameraforphone11.camerapromax.R;
import com.lb.library.dialog.DialogBuilder;
import com.lb.library.permission.host.PermissionHost;

/**
 * One runtime permission request of an activity: request code, permissions and the dialog that
 * explains them when the system says a rationale should be shown. Passed to
 * PermissionHelper.requestPermissions.
 */
public class PermissionRequest {
    private final PermissionHost host;
    private final int requestCode;
    private final String[] permissions;
    private DialogBuilder dialogBuilder;

    public PermissionRequest(Activity activity, int requestCode, String... permissions) {
        this.host = PermissionHost.createHost(activity);
        this.requestCode = requestCode;
        this.permissions = permissions;
    }

    public PermissionRequest setDialogBuilder(DialogBuilder dialogBuilder) {
        this.dialogBuilder = dialogBuilder;
        return this;
    }

    /**
     * Completes the request: without a dialog of its own it explains with a default message.
     */
    public PermissionRequest build() {
        if (dialogBuilder == null) {
            dialogBuilder = DialogBuilder.create(host.getContext());
            dialogBuilder.message = host.getContext().getString(R.string.libs_permission_rationale);
        }
        return this;
    }

    public PermissionHost getHost() {
        return host;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public String[] getPermissions() {
        return permissions.clone();
    }

    public DialogBuilder getDialogBuilder() {
        return dialogBuilder;
    }
}
