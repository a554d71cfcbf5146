/*
 * Forwards every scroll change of a NestedScrollView to MediaUtils.updateScrollIndicators with the
 * two stored views. The offsets passed in are ignored, since the helper takes the scroll view
 * itself.
 */
package com.android.sourceforge.camera.background;

import android.support.v4.widget.NestedScrollView;
import android.view.View;

final class ScrollListener implements NestedScrollView.OnScrollChangeListener {

    final View firstView;

    final View secondView;

    ScrollListener(View firstView, View secondView) {
        this.firstView = firstView;
        this.secondView = secondView;
    }

    @Override
    public void onScrollChange(NestedScrollView scrollView, int x, int y, int oldX, int oldY) {
        MediaUtils.updateScrollIndicators(scrollView, firstView, secondView);
    }

}
