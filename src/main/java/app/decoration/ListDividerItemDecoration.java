/*
 * Draws solid-colour dividers after each visible child of a RecyclerView and reserves room for
 * them. Orientation 0 draws a vertical strip of the given size to the right of each child,
 * spanning the parent's padded height. Orientation 1 draws a horizontal strip below each child,
 * spanning the padded width. getItemOffsets adds the same size to the child's right or bottom
 * edge, making the gap that onDraw paints into.
 */
package app.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ListDividerItemDecoration extends RecyclerView.ItemDecoration {

  private Drawable divider;

  private int orientation;
  private int size;

  @Override
  public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
    int left;
    int right;
    int top;
    int bottom;
    if (orientation == 0) {
      top = parent.getPaddingTop();
      bottom = parent.getHeight() - parent.getPaddingBottom();

      final int childCount = parent.getChildCount();
      for (int i = 0; i < childCount; i++) {
        final View child = parent.getChildAt(i);
        final RecyclerView.LayoutParams params =
          (RecyclerView.LayoutParams) child.getLayoutParams();
        // The strip starts past the child's right margin; e.g. right 200, margin 4 and size 2
        // paint from x 204 to 206 over the padded height.
        left = child.getRight() + params.rightMargin;
        right = left + size;
        divider.setBounds(left, top, right, bottom);
        divider.draw(c);
      }
    } else {
      left = parent.getPaddingLeft();
      right = parent.getWidth() - parent.getPaddingRight();

      final int childCount = parent.getChildCount();
      for (int i = 0; i < childCount; i++) {
        final View child = parent.getChildAt(i);
        final RecyclerView.LayoutParams params =
          (RecyclerView.LayoutParams) child.getLayoutParams();
        // Same rule on the vertical axis: bottom 300, margin 0 and size 2 paint from y 300 to 302
        // across the padded width.
        top = child.getBottom() + params.bottomMargin;
        bottom = top + size;
        divider.setBounds(left, top, right, bottom);
        divider.draw(c);
      }
    }
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    if (orientation == 0) {
      outRect.set(0, 0, size, 0);
    } else {
      outRect.set(0, 0, 0, size);
    }
  }

  public ListDividerItemDecoration(int color, int size, int orientation) {
    // Only 0 and 1 are accepted, and any other value fails at construction.
    if (orientation != 0
      && orientation != 1) {
      throw new IllegalArgumentException("invalid orientation");
    }
    this.orientation = orientation;
    this.size = size;
    this.divider = new ColorDrawable(color);
  }
}
