/*
 * Sizes a dialog against the screen just before it is shown. The width is always a fixed fraction
 * of the screen width, and the height is capped at the same fraction of the screen height.
 */
package com.android.sourceforge.camera.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.WindowManager;

import com.cameraforphone11.camerapromax.R;
import com.lb.library.ToastUtils;

public class ScaledDialog extends Dialog {
	private Context context;

	@Override
	public void show() {
		// dialog size as a fraction of the screen, chosen by screen size class
		double percent;
		if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_XLARGE) {
			percent = 0.75;
		} else if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
			percent = (double) 6 / 7;
		} else {
			percent = (double) 8 / 9;
		}
		WindowManager.LayoutParams lParams = getWindow().getAttributes();
		lParams.width = (int) ((double) ToastUtils.getScreenWidth(context) * percent);
		// Measuring the decor view with unspecified specs gives its natural height. Only when that
		// height is over the cap is the height fixed; otherwise the window keeps its own. Example:
		// a normal 1080x1920 screen gives 8/9, so width 960 and cap 1706.
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		getWindow().getDecorView().measure(w, h);
		int measuredHeight = getWindow().getDecorView().getMeasuredHeight();
		if (measuredHeight > (int) ((double) ToastUtils.getScreenHeight(context) * percent))
			lParams.height = (int) ((double) ToastUtils.getScreenHeight(context) * percent);
		// The attributes are set before super.show so that the first layout uses them.
		getWindow().setAttributes(lParams);
		super.show();
	}

	public ScaledDialog(Context context) {
		super(context, R.style.CustomDialog);
		this.context = context;
	}
}
