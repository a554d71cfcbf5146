/*
 * Builds and tracks the exit dialog, which shows a message, two buttons and, when one is given, an
 * ad view in the banner slot. showExitAdv creates and shows a dialog and stores it in the static
 * current field. dismissExitAdv and both button listeners close it through that field. The
 * callback runs only from the confirm button, so closing the dialog any other way never runs it.
 */
package app.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cameraforphone11.camerapromax.R;

/**
 * 退出应用广告弹窗
 */
public class ExitAdDialog extends Dialog implements DialogInterface.OnDismissListener {

    /**
     * The dialog last shown by showExitAdv, or null; while it is set, it keeps a reference to that
     * activity.
     */
    private static ExitAdDialog current;

    public ExitAdDialog(Context context, View view, Runnable callback) {
        super(context, R.style.adv_custom_dialog);
        //1、在dialog上加载exit panel
        final LinearLayout exitPanel = new AdvExitLayout(context);
        setContentView(exitPanel);
        //2、添加消息内容
        final TextView bodyText = (TextView) exitPanel.findViewById(R.id.dialogmessage);
        bodyText.setText(R.string.adv_exit_message);
        bodyText.setVisibility(View.VISIBLE);
        //3、添加标题提示
        final TextView titleText = (TextView) exitPanel.findViewById(R.id.title);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(R.string.adv_exit_title);
        //4、添加取消按钮监听
        View.OnClickListener cancelListener = new CancelClickListener(this);
        //添加取消按钮,ok按钮
        final Button clickOK = (Button) exitPanel.findViewById(R.id.positiveButton);
        // The positive button carries the cancel text and only closes the dialog.
        clickOK.setOnClickListener(cancelListener);
        clickOK.setText(R.string.adv_exit_cancel);
        clickOK.setVisibility(View.VISIBLE);
        //5、添加ok txt监听
        View.OnClickListener okListener = new ConfirmClickListener(this, callback);
        //添加exit按钮
        final Button clickCancelExit = (Button) exitPanel.findViewById(R.id.negativeButton);
        // The negative button carries the confirm text and runs the callback after closing the
        // dialog.
        clickCancelExit.setOnClickListener(okListener);
        clickCancelExit.setText(R.string.adv_exit_confirm);
        clickCancelExit.setVisibility(View.VISIBLE);
        // An Android view can have only one parent, so the ad view is detached from any earlier
        // container before it is added here.
        if (view != null) {
            if(view.getParent() != null){
                ViewGroup parent = (ViewGroup) view.getParent();
                parent.removeView(view);
            }
            final LinearLayout adBanner = (LinearLayout) exitPanel.findViewById(R.id.adbanner_exit);
            adBanner.setVisibility(View.VISIBLE);
            LinearLayout container = (LinearLayout) adBanner.findViewById(R.id.adv_container_layout_1);
            container.addView(view);
        }
        // Touches outside are ignored, but a back press still dismisses the dialog, which leads to
        // onDismiss without running the callback.
        setCanceledOnTouchOutside(false);
        setOnDismissListener(this);
    }

    public static void dismissExitAdv() {
        // Errors from dismiss, such as a window that is already gone, are printed, and current is
        // cleared anyway.
        try {
            if (current != null) {
                current.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        current = null;
    }

    public static void showExitAdv(Activity activity, View view, Runnable callback) {
        // For a missing or finishing activity nothing is shown, current is left unchanged and the
        // callback is never run from here.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        current = new ExitAdDialog(activity, view, callback);
        current.show();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // A late dismissal of an older dialog leaves the newer one tracked.
        if (current == this) {
            current = null;
        }
    }
}
