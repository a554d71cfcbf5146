/*
 * Toast, keyboard and screen-size helpers. showToast sends every toast to showToastOnUiThread,
 * either directly on the main thread or through a ToastTask posted to MainThreadExecutor. That
 * method keeps a single static Toast and cancels the previous one, so only the latest message
 * shows. The size helpers read DisplayMetrics, and the status bar height is cached in a static
 * field after the first lookup.
 */
package com.lb.library;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import java.lang.reflect.Field;

import app.media.CommonUtils;

public class ToastUtils {

    /**
     * A fast way to enqueue a toast message with the default duration
     */
    public static void showToast(Context context, int resId) {
        // Uses LENGTH_SHORT; the string resource is resolved on the calling thread before any
        // posting.
        showToast(context, Toast.LENGTH_SHORT, context.getResources().getString(resId));
    }

    /**
     * A fast way to enqueue a toast message with the long duration
     */
    public static void showLongToast(Context context, int resId) {
        showToast(context, Toast.LENGTH_LONG, context.getResources().getString(resId));
    }

    public static void showToast(final Context context, final int duration, final CharSequence text) {
        // Compares against the main looper's thread: calls from the UI thread show at once, and
        // the rest are posted.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            showToastOnUiThread(context, duration, text);
        } else {
            MainThreadExecutor.getInstance().post(new ToastTask(context, duration, text));
        }
    }

    @SuppressLint("ShowToast")
    static void showToastOnUiThread(Context context, int duration, CharSequence text) {
        // Cancelling the previous toast keeps rapid calls from queuing messages one after another.
        if (toast != null) {
            toast.cancel();
        }
        // Built with the application context and an empty text; the real duration and text are set
        // below, after the optional handler wrapping.
        toast = android.widget.Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT);

        // From API 25 on, the toast's internal handler is replaced by a SafeHandler around it, so
        // exceptions during its dispatch are dropped. If the reflected fields are absent, the
        // toast is shown unwrapped.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            try {
                // Wrap the toast's internal handler so that its exceptions are swallowed
                Field field = Toast.class.getDeclaredField("mTN");
                field.setAccessible(true);
                Object mTN = field.get(toast);
                field = field.getType().getDeclaredField("mHandler");
                field.setAccessible(true);
                Handler handler = (Handler) field.get(mTN);
                field.set(mTN, new SafeHandler(handler));
            } catch (Exception ignored) {
            }

        }

        toast.setDuration(duration);
        toast.setText(text);
        toast.show();
    }

    /**
     * Shared across calls and written only by showToastOnUiThread.
     */
    public static Toast toast;

    public static void showSoftInput(EditText editText, Context context) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        MainThreadExecutor.getInstance().postDelayed(new ShowSoftInputTask(inputMethodManager, editText), 400L);
    }

    public static void hideSoftInput(EditText editText, Context context) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        IBinder windowToken;
        // With no EditText, the focused view of an Activity context supplies the window token. A
        // non-Activity context, or no focused view, returns without hiding anything.
        if (editText != null) {
            windowToken = editText.getWindowToken();
        } else {
            if (!(context instanceof Activity)) return;
            View currentFocus = ((Activity) context).getCurrentFocus();
            if (currentFocus == null) return;
            windowToken = currentFocus.getWindowToken();
        }
        inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
    }

    /**
     * 获取屏幕的宽度(px)
     */
    public static int getScreenWidth(Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * 获取屏幕的高度(px)
     */
    public static int getScreenHeight(Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * Scales the screen width by a factor that depends on the screen size and orientation.
     */
    public static int getAdaptiveWidth(Context context, float widthFactor) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(dm);
        final int screenWidth = dm.widthPixels;

        // Width in pixels divided by dots per inch gives the width in inches, which picks the
        // factor band below.
        final float screenInch = (float) screenWidth / dm.densityDpi;
        boolean isLand = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        float factor;
        if (screenInch <= 2) {
            factor = isLand ? 0.7f : 0.9f;
        } else if (screenInch <= 2.25f) {
            factor = isLand ? 0.68f : 0.88f;
        } else if (screenInch <= 3.75f) {
            factor = isLand ? 0.62f : 0.8f;
        } else if (screenInch <= 4.8f) {
            factor = isLand ? 0.6f : 0.7f;
        } else {
            factor = isLand ? 0.5f : 0.6f;
        }
        // For a portrait screen 1080 px wide at 480 dpi, screenInch is 2.25 and factor is 0.88. A
        // widthFactor of 0.9 gives 1080 × 0.88 = 950.4, returned as 950; so 0.9 yields exactly the
        // band's factor.
        return (int) (screenWidth * (widthFactor / 0.9f * factor));
    }

    /**
     * 0 means not yet computed; once set, the value is reused for every later context.
     */
    private static int statusBarHeight;

    /**
     * 获取状态栏高度
     *
     * @param context context
     * @return 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = ToastUtils.statusBarHeight;
        if (statusBarHeight == 0) {
            // Reads the framework's internal status_bar_height dimension through reflection; any
            // failure leaves the local value at 0.
            try {
                // 使用反射获取状态栏高度
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object dimens = c.newInstance();
                Field field = c.getField("status_bar_height");
                int resId = Integer.parseInt(field.get(dimens).toString());
                statusBarHeight = context.getResources().getDimensionPixelSize(resId);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // A failed or non-positive lookup falls back to 25 dp converted to pixels, and that
            // value is cached like a looked-up one.
            if (statusBarHeight <= 0) {
                statusBarHeight = CommonUtils.dipToPx(context, 25.0f);
            }

            ToastUtils.statusBarHeight = statusBarHeight;
        }

        return statusBarHeight;
    }
}
