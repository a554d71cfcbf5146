/*
 * Adds equal horizontal spacing around each item of the sticker list.
 */
package com.zendavo.photoeditor.photoeditor.fragment;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class SpacingItemDecoration extends RecyclerView.ItemDecoration {

  final int spacing;

  @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
      RecyclerView.State state) {
    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
    params.getViewLayoutPosition();
    outRect.set(0, 0, 0, 0);
    // Every item gets spacing on both sides, so neighbours sit 2 × spacing apart while the first
    // and last keep spacing from the edges.
    outRect.left = spacing;
    outRect.right = spacing;
  }

  SpacingItemDecoration(StickerFragment fragment, int spacing) {
    this.spacing = spacing;
  }
}
