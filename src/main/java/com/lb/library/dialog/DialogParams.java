package com.lb.library.dialog;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

/**
 * Window settings of a BaseDialog: size, background, padding of the content, dimming behind it
 * and whether back or an outside touch closes it.
 */
public class DialogParams {
    /**
     * Window width and height in pixels, or ViewGroup.LayoutParams.MATCH_PARENT / WRAP_CONTENT.
     */
    public int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    public int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    public Drawable background;
    public int paddingLeft;
    public int paddingTop;
    public int paddingRight;
    public int paddingBottom;
    public boolean dimBackground = true;
    /**
     * 0 (no dimming) to 1 (black), used when dimBackground is set.
     */
    public float dimAmount = 0.5f;
    public boolean cancelable = true;

    /**
     * The key a dialog built from these settings is registered under in BaseDialog.dialogs: one
     * per activity and per settings content, so showing the same settings again finds the dialog
     * already open.
     */
    public Object getKey(Activity activity) {
        return activity.getClass().getName() + "@" + System.identityHashCode(activity) + "#" + hashCode();
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + width;
        result = prime * result + height;
        result = prime * result + paddingLeft;
        result = prime * result + paddingTop;
        result = prime * result + paddingRight;
        result = prime * result + paddingBottom;
        result = prime * result + (dimBackground ? 1 : 0);
        result = prime * result + Float.floatToIntBits(dimAmount);
        result = prime * result + (cancelable ? 1 : 0);
        return result;
    }
}
