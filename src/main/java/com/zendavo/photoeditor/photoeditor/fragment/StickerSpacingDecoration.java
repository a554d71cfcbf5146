/*
 * Adds equal horizontal spacing on both sides of each sticker item in a RecyclerView, with none
 * above or below.
 */
package com.zendavo.photoeditor.photoeditor.fragment;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class StickerSpacingDecoration extends RecyclerView.ItemDecoration {

    final int spacing;

    StickerSpacingDecoration(TextStickerFragment editor, int spacing) { this.spacing = spacing; }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();

        outRect.set(0, 0, 0, 0);
        // Neighbouring items end up 2×spacing apart, for example 8 px gives 16 px.
        outRect.right = outRect.left = spacing;
    }
}
