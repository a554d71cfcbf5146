/*
 * Builds StateListDrawable backgrounds that show one color while the view is pressed and enabled
 * and another otherwise, either as a flat color or as a rounded GradientDrawable.
 */
package com.lb.library;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.ColorInt;

public class DrawableUtils {
    /**
     * An empty state set matches any view state, so this entry acts as the fallback.
     */
    public static final int[] EMPTY_STATE = {};
    /**
     * Both attributes must be present in the view's state, so a view that is pressed but disabled
     * falls through to the default entry.
     */
    public static final int[] PRESSED_ENABLED_STATE = {android.R.attr.state_pressed, android.R.attr.state_enabled};

    /**
     * 创建无角边的有点击效果前景色；
     * 按下使用 <b>selectedColor</b>, 默认状态使用 <b>defaultColor</b>。
     *
     * @param defaultColor 默认状态的背景色
     * @param selectedColor 按下状态的背景色
     * @return 有点击效果背景
     */
    public static Drawable createSolidSelector(@ColorInt int defaultColor, @ColorInt int selectedColor) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        // StateListDrawable uses the first entry whose states match. The pressed entry must
        // therefore be added before EMPTY_STATE; in reverse order the empty entry would always
        // win.
        stateListDrawable.addState(PRESSED_ENABLED_STATE, new ColorDrawable(selectedColor));
        stateListDrawable.addState(EMPTY_STATE, new ColorDrawable(defaultColor));
        stateListDrawable.setState(EMPTY_STATE);
        return stateListDrawable;
    }

    /**
     * 创建有点击效果的圆角背景；
     * 按下使用 <b>selectedColor</b>, 默认状态使用 <b>defaultColor</b>。
     *
     * @param defaultColor 默认状态的背景色
     * @param selectedColor 按下状态的背景色
     * @param cornerRadius 角弧度
     * @return 有点击效果的圆角背景
     */
    public static Drawable createRoundedSelector(@ColorInt int defaultColor, @ColorInt int selectedColor, float cornerRadius) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        GradientDrawable drawable;

        drawable = new GradientDrawable();
        drawable.setColor(defaultColor);
        drawable.setCornerRadius(cornerRadius);

        GradientDrawable pressedDrawable = new GradientDrawable();
        pressedDrawable.setColor(selectedColor);
        pressedDrawable.setCornerRadius(cornerRadius);
        // Added before the empty-state entry, for the same first-match reason as in
        // createSolidSelector.
        stateListDrawable.addState(PRESSED_ENABLED_STATE, pressedDrawable);

        stateListDrawable.addState(EMPTY_STATE, drawable);

        stateListDrawable.setState(EMPTY_STATE);
        return stateListDrawable;
    }
}
