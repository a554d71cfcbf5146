/*
 * Scroll listener that re-runs MediaUtils.updateScrollIndicators with its title and spacer views
 * after every scroll of a NestedScrollView, whatever the offsets.
 */
package com.android.sourceforge.camera.background;

import android.support.v4.widget.NestedScrollView;
import android.view.View;

final class ScrollListener2 implements NestedScrollView.OnScrollChangeListener {

    final View titleView;
    final View spacerView;

    ScrollListener2(View titleView, View spacerView) {
        this.titleView = titleView;
        this.spacerView = spacerView;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        MediaUtils.updateScrollIndicators(v, this.titleView, this.spacerView);
    }
}
