/*
 * Full-screen, non-cancelable waiting dialogs with two static slots: one for the leave screen and
 * one for progress. Every show method first closes both, so at most one tracked dialog is up at a
 * time. dismissAll clears both slots from anywhere.
 */
package app.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.WindowManager;

import com.cameraforphone11.camerapromax.R;

public class LoadingDialog extends Dialog implements DialogInterface.OnDismissListener {

    private static LoadingDialog leaveDialog;
    private static LoadingDialog progressDialog;

    /**
     * adjustBounds stretches the window over the whole screen and removes the dim behind it.
     */
    public LoadingDialog(Context context, int layoutId, boolean adjustBounds) {
        super(context, R.style.adv_custom_dialog);
        setContentView(layoutId);
        if (adjustBounds) {
            WindowManager.LayoutParams attribs = getWindow().getAttributes();
            attribs.gravity = Gravity.CENTER;
            attribs.height = WindowManager.LayoutParams.MATCH_PARENT;
            attribs.width = WindowManager.LayoutParams.MATCH_PARENT;
            attribs.dimAmount = 0;
            getWindow().setAttributes(attribs);
        }
        // Neither back presses nor outside touches close these dialogs; only dismissAll or a
        // direct dismiss does.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setOnDismissListener(this);
    }

    public static void dismissAll() {
        // Each slot is closed inside its own try, so a failure on one still clears the other, and
        // both fields always end up null.
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        progressDialog = null;

        try {
            if (leaveDialog != null) {
                leaveDialog.dismiss();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        leaveDialog = null;
    }

    public static void showLeaveDialog(Context context) {
        dismissAll();
        leaveDialog = new LoadingDialog(context, R.layout.adv_show_leave, true);
        // The context must be an Activity because it is cast. For a finishing activity, the dialog
        // is still built and tracked but is not shown.
        if (context != null && (!((Activity) context).isFinishing())) {
            leaveDialog.show();
        }
    }

    public static void showLeaveDialogNoMsg(Context context) {
        dismissAll();
        leaveDialog = new LoadingDialog(context, R.layout.adv_show_leave_no_msg, true);
        if (context != null && (!((Activity) context).isFinishing())) {
            leaveDialog.show();
        }
    }

    public static void showProgress(Context context) {
        dismissAll();
        progressDialog = new LoadingDialog(context, R.layout.adv_progress_layout, true);
        if (context != null && (!((Activity) context).isFinishing())) {
            progressDialog.show();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // dismissAll() lands here again through dismiss(). A dialog that is no longer tracked
        // leaves the current dialogs alone.
        if (this == leaveDialog || this == progressDialog) {
            dismissAll();
        }
    }
}
