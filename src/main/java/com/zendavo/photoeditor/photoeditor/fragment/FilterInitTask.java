/*
 * Saves the adjust view's current filter for comparing, then installs a FilterGroup over the
 * fragment's adjustments in its place.
 */
package com.zendavo.photoeditor.photoeditor.fragment;

import app.media.gpu.effect.filter.FilterGroup;

class FilterInitTask implements Runnable {
    final AdjustFragment fragment;

    FilterInitTask(AdjustFragment adjustFragment) {
        this.fragment = adjustFragment;
    }

    @Override
    public void run() {
        this.fragment.editedFilter = this.fragment.imageView.getFilter();
        this.fragment.baseFilter = new FilterGroup(this.fragment.adjustments);
        this.fragment.imageView.setFilter(this.fragment.baseFilter);
    }
}
