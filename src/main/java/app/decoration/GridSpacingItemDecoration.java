package app.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * Offsets grid items by spacing and paints the gaps in one color.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

  private int spacing;
  private Paint paint;

  @Override
  public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
    // Reset first so every path leaves the rect in a known state.
    rect.set(0,0, 0, 0);

    int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();

    // stays -1 when the layout manager is neither a grid nor a staggered grid
    int cols = -1;
    RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
    if(layoutManager instanceof GridLayoutManager){
      cols = ((GridLayoutManager) layoutManager).getSpanCount();
    }else if(layoutManager instanceof StaggeredGridLayoutManager){
      cols = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
    }

    int itemCount = parent.getAdapter().getItemCount();

    boolean bottom = false;
    RecyclerView.LayoutManager lm = parent.getLayoutManager();
    if(lm instanceof GridLayoutManager){
      int last = itemCount % cols;
      int temp = itemCount/cols;
      // grids only get the extra top offset on the first row
      if(position/cols+1==1){
        bottom = true;
      }
    }else if(lm instanceof StaggeredGridLayoutManager){
      if(((StaggeredGridLayoutManager) lm).getOrientation() == StaggeredGridLayoutManager.VERTICAL){
        // When getOrientation() is VERTICAL, marks the items at or past the start of the last row,
        // e.g. itemCount=10, cols=3 gives 10-1=9, so positions 9 and up.
        bottom = position >= itemCount - itemCount % cols;
      }else{
        // Otherwise marks every position where position+1 is a multiple of cols, e.g. 2, 5, 8 for
        // cols 3.
        bottom = (position + 1) %cols==0;
      }
    }

    // spreads the spacing evenly over the columns
    int inset = ((cols-1)*spacing/cols);
    // Example: spacing 12, cols 3 gives inset=8; columns get left/right of 0/8, 4/4 and 8/0, so
    // every item loses the same 8 px of width.
    int x = (position % cols) * (spacing - inset);
    rect.set(x, bottom?(cols-1)*spacing/cols:0, inset - x, spacing);
  }

  @Override
  public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
    int childCount = parent.getChildCount();
    for (int i = 0; i < childCount; i++) {
      View child = parent.getChildAt(i);

      RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
      final int left = child.getLeft();
      final int right = child.getRight();
      // Paints the strip below each child, then the strip to its right.
      final int top = child.getBottom() + params.bottomMargin;
      final int bottom = top + spacing;
      if (paint != null) {
        c.drawRect(left, top, right, bottom, paint);
      }
      final int top2 = child.getTop();
      // The right-hand strip runs spacing past the child's bottom so it meets the lower strip at
      // the corner.
      final int bottom2 = child.getBottom() + spacing;
      final int left2 = child.getRight() + params.rightMargin;
      final int right2 = left2 + spacing;
      if (paint != null) {
        c.drawRect(left2, top2, right2, bottom2, paint);
      }
    }
  }

  public GridSpacingItemDecoration(int spacing, int color) {
    this.spacing = spacing;
    this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    this.paint.setColor(color);
    this.paint.setStyle(Paint.Style.FILL);
  }
}
