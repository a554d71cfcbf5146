package com.zendavo.appwall.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.cameraforphone11.camerapromax.R;

/**
 * The short "opening" dialog shown between a tap on a gift and the gift's store page. At most one
 * is up.
 */
public class GiftDialog {
    private static Dialog current;

    /**
     * Shows the dialog in place of any earlier one; nothing is shown for a finishing activity.
     */
    public static void show(Context context) {
        dismissAll();
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        current = new Dialog(context, R.style.adv_custom_dialog);
        current.setContentView(R.layout.adv_progress_layout);
        current.setCanceledOnTouchOutside(false);
        current.show();
    }

    public static void dismissAll() {
        try {
            if (current != null) {
                current.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        current = null;
    }
}
