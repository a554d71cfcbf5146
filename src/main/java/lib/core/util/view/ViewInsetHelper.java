package lib.core.util.view;

import android.view.View;

/**
 * Adds space around a view's content.
 */
public class ViewInsetHelper {

    /**
     * Adds the given pixels to the view's current padding on each side.
     */
    public static void applyInsets(View view, int left, int top, int right, int bottom) {
        view.setPadding(view.getPaddingLeft() + left, view.getPaddingTop() + top,
                view.getPaddingRight() + right, view.getPaddingBottom() + bottom);
    }
}
