package com.lb.library.permission;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Build;
import android.os.Bundle;

import com.cameraforphone11.camerapromax.R;
import com.lb.library.dialog.DialogBuilder;
import com.lb.library.permission.host.PermissionHost;

/**
 * Framework DialogFragment that explains why permissions are needed before they are requested
 * again (shown by FrameworkFragmentHost). It belongs to the parent fragment when shown from one,
 * else to the activity.
 */
public class RationaleDialogFragment extends DialogFragment {
    private static final String ARG_REQUEST_CODE = "requestCode";
    private static final String ARG_PERMISSIONS = "permissions";

    private DialogBuilder dialogBuilder;

    public static RationaleDialogFragment newInstance(int requestCode, DialogBuilder dialogBuilder, String[] permissions) {
        RationaleDialogFragment fragment = new RationaleDialogFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_REQUEST_CODE, requestCode);
        args.putStringArray(ARG_PERMISSIONS, permissions);
        fragment.setArguments(args);
        fragment.dialogBuilder = dialogBuilder;
        return fragment;
    }

    /**
     * Shows the dialog unless the manager has already saved its state (then nothing is shown).
     */
    public void showDialog(FragmentManager manager, String tag) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.isStateSaved()) {
            return;
        }
        show(manager, tag);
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
        Fragment parent = getParentFragment();
        PermissionHost host = parent != null ? PermissionHost.createHost(parent) : PermissionHost.createHost(getActivity());
        RationaleDialogClickListener listener = new RationaleDialogClickListener(host,
                parent != null ? parent : getActivity(), requestCode, permissions);
        return RationaleDialogs.create(getActivity(), dialogBuilder, listener);
    }
}
