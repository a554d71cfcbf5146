/*
 * Rebuilds the indicator dots when the pager's page count no longer matches the number of dots.
 */
package com.android.sourceforge.camera.myview;

import android.database.DataSetObserver;

class CircleIndicatorDataObserver extends DataSetObserver {

    final CircleIndicator indicator;

    CircleIndicatorDataObserver(CircleIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onChanged() {
        super.onChanged();
        if (this.indicator.viewPager == null) {
            return;
        }
        // Expects the pager to have an adapter once the pager is set.
        int newCount = this.indicator.viewPager.getAdapter().getCount();
        if (newCount == this.indicator.getChildCount()) {
            return;
        }
        // A selection still in range follows the pager's current item; for example, selection 4
        // with only 3 pages becomes -1.
        if (this.indicator.selectedPosition < newCount) {
            this.indicator.selectedPosition = this.indicator.viewPager.getCurrentItem();
        } else {
            this.indicator.selectedPosition = -1;
        }
        this.indicator.createIndicators();
    }
}
