package com.lb.library.permission;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.cameraforphone11.camerapromax.R;
import com.lb.library.dialog.BaseDialog;
import com.lb.library.dialog.DialogBuilder;
import com.lb.library.dialog.DialogHelper;

/**
 * The dialog offered after a denial: its positive button opens the app's page in the system
 * settings, where the user can grant the permission, with startActivityForResult(requestCode), so
 * the activity rechecks in onActivityResult.
 */
public class SettingsDialogBuilder {
    private final Activity activity;
    private DialogBuilder dialogBuilder;
    private int requestCode;

    public SettingsDialogBuilder(Activity activity) {
        this.activity = activity;
    }

    public SettingsDialogBuilder setDialogBuilder(DialogBuilder dialogBuilder) {
        this.dialogBuilder = dialogBuilder;
        return this;
    }

    public SettingsDialogBuilder setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    /**
     * The settings dialog, ready to show. Parts the caller's builder leaves empty get defaults.
     */
    public BaseDialog build() {
        DialogBuilder builder = dialogBuilder != null ? dialogBuilder : DialogBuilder.create(activity);
        if (builder.title == null) {
            builder.title = activity.getString(R.string.libs_permission_settings_title);
        }
        if (builder.message == null) {
            builder.message = activity.getString(R.string.libs_permission_rationale);
        }
        if (builder.positiveText == null) {
            builder.positiveText = activity.getString(R.string.libs_permission_settings);
        }
        if (builder.negativeText == null) {
            builder.negativeText = activity.getString(R.string.libs_dialog_cancel);
        }
        builder.positiveListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", activity.getPackageName(), null));
                activity.startActivityForResult(intent, requestCode);
            }
        };
        return DialogHelper.createDialog(activity, builder);
    }
}
