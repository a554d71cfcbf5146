package com.android.sourceforge.camera.background;

import android.support.v4.widget.NestedScrollView;
import android.view.View;

/**
 * Runs the same MediaUtils.updateScrollIndicators call as ScrollListener, but as a Runnable that can be posted
 * to run later.
 */
final class ScrollSyncTask implements Runnable {

    final NestedScrollView scrollView;

    final View firstView;

    final View secondView;

    ScrollSyncTask(NestedScrollView scrollView, View firstView, View secondView) {
        this.scrollView = scrollView;
        this.firstView = firstView;
        this.secondView = secondView;
    }

    @Override
    public void run() {
        MediaUtils.updateScrollIndicators(scrollView, firstView, secondView);
    }

}
