package com.zendavo.photoeditor.view.viewpager;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pager the preview screens use. Paging itself is the support library's; pages come from a
 * {@link PagerAdapter} of this package, which recycles and rebinds them.
 */
public class ViewPager extends android.support.v4.view.ViewPager {

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
