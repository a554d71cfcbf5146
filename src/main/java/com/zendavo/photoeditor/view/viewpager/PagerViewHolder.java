package com.zendavo.photoeditor.view.viewpager;

import android.view.View;

/**
 * One page of a {@link ViewPager} and the position it is bound to.
 */
public class PagerViewHolder {
    public final View itemView;
    int position;

    public PagerViewHolder(View itemView) {
        this.itemView = itemView;
    }

    public int getPosition() {
        return position;
    }
}
