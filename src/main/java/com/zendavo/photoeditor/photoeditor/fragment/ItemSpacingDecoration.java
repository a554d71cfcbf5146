package com.zendavo.photoeditor.photoeditor.fragment;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Sets equal left and right spacing on every frame item, so neighbours sit two spacings apart.
 */
class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

    final int spacing;

    ItemSpacingDecoration(FramePanelFragment framePanelFragment, int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(spacing, 0, spacing, 0);
    }
}
