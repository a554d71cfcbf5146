/*
 * Keeps one dot of a CircleIndicator highlighted as the pager's selected page changes. On each
 * selection, the dot at indicator.selectedPosition gets the unselected background and animator,
 * the dot at the new position gets the selected ones, and selectedPosition is then updated. The
 * two animators belong to the indicator and are reused for every change. Scroll callbacks are
 * ignored.
 */
package com.android.sourceforge.camera.myview;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Moves the CircleIndicator's selection along with the pager: the old dot gets the unselected
 * background and animator, the new one the selected background and animator.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    final CircleIndicator indicator;

    PageChangeListener(CircleIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // end() first moves a running animator to its final values, so a dot whose animation is
        // retargeted is not left half changed.
        if (indicator.unselectedAnimatorIn.isRunning()) {
            indicator.unselectedAnimatorIn.end();
            indicator.unselectedAnimatorIn.cancel();
        }
        if (indicator.selectedAnimatorIn.isRunning()) {
            indicator.selectedAnimatorIn.end();
            indicator.selectedAnimatorIn.cancel();
        }
        View oldDot;
        // A negative selectedPosition means no dot was selected yet. getChildAt gives null for a
        // position that has no dot.
        if (indicator.selectedPosition >= 0 && (oldDot = indicator.getChildAt(indicator.selectedPosition)) != null) {
            oldDot.setBackgroundResource(indicator.unselectedDrawableResId);
            indicator.unselectedAnimatorIn.setTarget(oldDot);
            indicator.unselectedAnimatorIn.start();
        }
        View newDot = indicator.getChildAt(position);
        if (newDot != null) {
            newDot.setBackgroundResource(indicator.selectedDrawableResId);
            indicator.selectedAnimatorIn.setTarget(newDot);
            indicator.selectedAnimatorIn.start();
        }
        indicator.selectedPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
