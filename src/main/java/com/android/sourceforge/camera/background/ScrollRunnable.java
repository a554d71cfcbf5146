/*
 * Runnable form of the scroll-indicator update, so MediaUtils.updateScrollIndicators can be posted
 * for a given scroll view, for example before any scroll has happened.
 */
package com.android.sourceforge.camera.background;

import android.support.v4.widget.NestedScrollView;
import android.view.View;

final class ScrollRunnable implements Runnable {

    final NestedScrollView scrollView;
    final View titleView;
    final View spacerView;

    ScrollRunnable(NestedScrollView scrollView, View titleView, View spacerView) {
        this.scrollView = scrollView;
        this.titleView = titleView;
        this.spacerView = spacerView;
    }

    @Override
    public void run() {
        MediaUtils.updateScrollIndicators(this.scrollView, this.titleView, this.spacerView);
    }
}
