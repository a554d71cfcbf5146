/*
 * Builds one ProgressOptions set in the constructor and reuses it for every show(). show opens the
 * library's progress dialog over the activity, and hide dismisses dialogs for that activity. Later
 * assignments in the constructor override earlier ones, so the final indicator is 36dp on a
 * transparent background, with the window dimmed to 0.35.
 */
package com.zendavo.photoeditor.puzzle.select;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.cameraforphone11.camerapromax.R;
import com.lb.library.dialog.DialogHelper;
import com.lb.library.dialog.DialogParams;
import com.lb.library.progress.ProgressDialog;
import com.lb.library.progress.ProgressOptions;

import app.media.CommonUtils;

public class ProgressController {

    private Activity activity;
    private ProgressOptions progressConfig;

    public ProgressController(Activity activity) {
        this.activity = activity;
        // Progress
        ProgressOptions progressConfig = new ProgressOptions();
        // Width is three times the first size, 3 × 56dp = 168dp. It is computed before size is
        // changed to 36dp below, so it stays at 168dp.
        progressConfig.size = CommonUtils.dipToPx(activity, 56);
        progressConfig.width = progressConfig.size * 3;
        progressConfig.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(CommonUtils.dipToPx(activity, 8));
        // 0x40000000 is black with alpha 0x40, about 25% opacity.
        background.setColor(0x40000000);

        progressConfig.background = background;
        progressConfig.focusable = true;
        progressConfig.messageTextSize = CommonUtils.spToPx(activity, 18);

        int padding = CommonUtils.dipToPx(activity, 12);
        progressConfig.paddingLeft = padding;
        progressConfig.paddingTop = padding;
        progressConfig.paddingRight = padding;
        progressConfig.paddingBottom = padding;
        // The same 12dp value is used for all four paddings and for the gap above the message.
        progressConfig.messageTopMargin = padding;

        // Each animation cycle takes 800 ms and restarts from the beginning on every repeat.
        progressConfig.duration = 800;
        progressConfig.interpolator = new AccelerateDecelerateInterpolator();
        progressConfig.repeatMode = ValueAnimator.RESTART;
        progressConfig.dimBackground = false;
        progressConfig.cancelable = false;
        this.progressConfig = progressConfig;
        progressConfig.drawable = activity.getResources().getDrawable(
                R.drawable.puzzle_indeterminate);
        progressConfig.background = new ColorDrawable(0x00000000);
        progressConfig.size = CommonUtils.dipToPx(activity, 36);
        // This is the same object as progressConfig, seen through its DialogParams type, so the
        // dimming set here applies to every show().
        DialogParams dialogOptions = this.progressConfig;
        dialogOptions.dimBackground = true;
        dialogOptions.dimAmount = 0.35f;
    }

    public void hide() {
        DialogHelper.dismiss(activity);
    }

    public void show() {
        ProgressDialog.show(activity, progressConfig);
    }
}
