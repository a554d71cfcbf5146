/*
 * Shows a support-library dialog that explains why permissions are needed before they are
 * requested. The request code and permissions travel in the fragment arguments, which survive
 * recreation, while the DialogBuilder lives only in a field. When the dialog is built, both of its
 * buttons go to one RationaleDialogClickListener, bound to the parent fragment when there is one
 * and to the activity otherwise.
 */
package com.lb.library.permission;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;

import com.cameraforphone11.camerapromax.R;
import com.lb.library.dialog.DialogBuilder;
import com.lb.library.permission.host.PermissionHost;

/**
 * Support-library counterpart of RationaleDialogFragment (shown by SupportFragmentHost for
 * AppCompatActivity and support Fragment hosts).
 */
public class RationaleDialogFragmentCompat extends DialogFragment {
    private static final String ARG_REQUEST_CODE = "requestCode";
    private static final String ARG_PERMISSIONS = "permissions";

    private DialogBuilder dialogBuilder;

    public static RationaleDialogFragmentCompat newInstance(int requestCode, DialogBuilder dialogBuilder, String[] permissions) {
        RationaleDialogFragmentCompat fragment = new RationaleDialogFragmentCompat();
        Bundle args = new Bundle();
        args.putInt(ARG_REQUEST_CODE, requestCode);
        args.putStringArray(ARG_PERMISSIONS, permissions);
        fragment.setArguments(args);
        // The builder is not put in the arguments, so only this instance sees it.
        fragment.dialogBuilder = dialogBuilder;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int requestCode = getArguments().getInt(ARG_REQUEST_CODE);
        String[] permissions = getArguments().getStringArray(ARG_PERMISSIONS);
        // After the activity was recreated the caller's builder is gone: explain with the default.
        if (dialogBuilder == null) {
            dialogBuilder = DialogBuilder.create(getActivity());
            dialogBuilder.message = getString(R.string.libs_permission_rationale);
        }
        // With a parent fragment, that fragment both makes the new request and receives
        // onPermissionsDenied when the user cancels.
        Fragment parent = getParentFragment();
        PermissionHost host = parent != null ? PermissionHost.createHost(parent) : PermissionHost.createHost(getActivity());
        RationaleDialogClickListener listener = new RationaleDialogClickListener(host,
                parent != null ? parent : getActivity(), requestCode, permissions);
        return RationaleDialogs.create(getActivity(), dialogBuilder, listener);
    }
}
