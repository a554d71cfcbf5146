/*
 * Shows a loading dialog made of a rotating CommenProgressView with an optional white message
 * below it, inside a full-size frame drawn with the configured background. show() reuses a dialog
 * found in BaseDialog.dialogs under the key the options give for the activity, and otherwise
 * builds a new one. createContentView casts the params it receives to ProgressOptions and keeps
 * them for the rest of the build.
 */
package com.lb.library.progress;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lb.library.dialog.BaseDialog;
import com.lb.library.dialog.DialogParams;

/**
 * 加载进度条
 */
public class ProgressDialog extends BaseDialog {
  private ProgressOptions options;

  public ProgressDialog(Context context, ProgressOptions options) {
    super(context, options);
  }

  /**
   * 显示
   */
  public static void show(Activity activity, ProgressOptions options) {
    // Nothing is shown for an activity that is finishing, since its window may already be going
    // away.
    if (activity.isFinishing()) {
      return;
    }

    // 获取Activity相应的进度条
    BaseDialog dialog = BaseDialog.dialogs.get(options.getKey(activity));
    if (dialog == null) {
      dialog = new ProgressDialog(activity, options);
    }

    dialog.show();
  }

  @Override
  protected View createContentView(final Context context, DialogParams options) {
    // Throws ClassCastException if the params are not ProgressOptions. The field is assigned here
    // because the constructor does not store the options itself.
    options = this.options = (ProgressOptions) options;
    // When the dialog is not focusable, FLAG_NOT_TOUCH_MODAL lets touches outside the dialog
    // window pass to the windows behind it.
    if (!this.options.focusable) {
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
    }

    // 内容
    LinearLayout content = new LinearLayout(context);

    /*-* 父容器 *-*/
    FrameLayout parent = new FrameLayout(context);
    parent.setBackgroundDrawable(this.options.background);

    /*-*********  进度  **********-*/
    content.setOrientation(LinearLayout.VERTICAL);
    content.setGravity(Gravity.CENTER_HORIZONTAL);
    content.setPadding(this.options.paddingLeft, this.options.paddingTop, this.options.paddingRight, this.options.paddingBottom);
    // 旋转动画
    CommenProgressView view2Rotate = new CommenProgressView(context);

    // These setters run before the view is laid out, so restartAnimation skips them. The spin
    // begins once onSizeChanged gives the view its size.
    view2Rotate.setDuration(this.options.duration);
    view2Rotate.setInterpolator(this.options.interpolator);
    view2Rotate.setRepeatMode(this.options.repeatMode);
    view2Rotate.setDrawable(this.options.drawable);
    // The same size is used for width and height, so the spinner area is square.
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(this.options.size, this.options.size);
    params.gravity = Gravity.CENTER_HORIZONTAL;
    content.addView(view2Rotate, params);

    // A null message leaves only the spinner and no TextView is added.
    if (this.options.message != null) {
      // 文字
      TextView v2Text = new TextView(context);
      // messageTextSize is taken as pixels, not sp.
      v2Text.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.options.messageTextSize);
      v2Text.setText(this.options.message);
      v2Text.setTextColor(0xFFFFFFFF);
      v2Text.setGravity(Gravity.CENTER_HORIZONTAL);

      params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      params.gravity = Gravity.CENTER_HORIZONTAL;
      params.topMargin = this.options.messageTopMargin;// 顶外距
      content.addView(v2Text, params);
    }
    /*-*********  进度  **********-*/

    FrameLayout.LayoutParams parentParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT);
    parentParams.gravity = Gravity.CENTER;
    parent.addView(content, parentParams);

    return parent;
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    return super.dispatchTouchEvent(ev);
  }
}
