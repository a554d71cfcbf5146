/*
 * Gives every RecyclerView item the same left and right offset and no top or bottom offset, so
 * neighbouring items end up twice the spacing apart.
 */
package com.zendavo.photoeditor.photoeditor.fragment;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class FilterSpacingDecoration extends RecyclerView.ItemDecoration {

    final int spacing;

    @Override
    public void getItemOffsets(final Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        layoutParams.getViewLayoutPosition();
        // Zeroing first keeps the top and bottom at 0 in the reused Rect.
        outRect.set(0, 0, 0, 0);
        outRect.right = outRect.left = spacing;
    }

    FilterSpacingDecoration(FilterFragment filterFragment, int s) {
        super();
        this.spacing = s;
    }
}
