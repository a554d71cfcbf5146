package com.zendavo.appwall.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.zendavo.appwall.GiftEntity;

/**
 * Small rules and text helpers of the gift wall.
 */
public class GiftHelper {
    /** Turns on the gift wall's debug logging. */
    public static boolean debug = false;

    /**
     * A gift can be offered while its app is not installed.
     */
    public static boolean isReady(GiftEntity gift) {
        return gift != null && !gift.isInstalled();
    }

    /**
     * The "new"/"hot" badge is shown until the user has opened the gift.
     */
    public static boolean shouldShowBadge(GiftEntity gift) {
        return !gift.isClicked();
    }

    /**
     * The details text with an icon in front, the icon as high as a line of text.
     */
    public static CharSequence buildDetails(Context context, String details, int iconRes) {
        Drawable icon = context.getResources().getDrawable(iconRes);
        int size = (int) (14 * context.getResources().getDisplayMetrics().scaledDensity);
        icon.setBounds(0, 0, size, size);
        SpannableStringBuilder text = new SpannableStringBuilder("  ");
        text.setSpan(new ImageSpan(icon, ImageSpan.ALIGN_BOTTOM), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.append(formatDetails(context, details));
        return text;
    }

    /**
     * The details text as shown: empty when the gift has none.
     */
    public static CharSequence formatDetails(Context context, String details) {
        return details == null ? "" : details;
    }
}
