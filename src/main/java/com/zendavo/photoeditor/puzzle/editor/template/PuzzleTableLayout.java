/*
 * Places child views on a grid of equal cells with a spacing gap on every side, using
 * TableLayout.LayoutParams for each child's start cell and span. When the parent does not fix the
 * height, the height is derived from the row count, the cell ratio and the spacing.
 * TouchDispatcher owns touch handling, the change listener and the wrapper container, and every
 * touch event is routed to it.
 */
package com.zendavo.photoeditor.puzzle.editor.template;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class PuzzleTableLayout extends ViewGroup {
    private TouchDispatcher touchHandler;
    private int spacing;
    private float ratio;
    private int rowCount;
    private int columnCount;

    public PuzzleTableLayout(Context context) {
        super(context);

        touchHandler = new TouchDispatcher(this);
    }

    public void clearSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(false);
        }
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
        requestLayout();
    }

    public void setGridSize(int row, int column) {
        this.rowCount = row;
        this.columnCount = column;

        requestLayout();
    }

    public void setCallback(TableChangeListener callback) {
        touchHandler.setListener(callback);
    }

    public FrameLayout getContainer() {
        return touchHandler.getWrapper();
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new TableLayout.LayoutParams(0, 0);
    }

    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new TableLayout.LayoutParams(p);
    }

    /**
     * Returning true intercepts every gesture, so child views never receive touches and the
     * dispatcher sees each event first.
     */
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        touchHandler.shouldIntercept(ev);
        return true;
    }

    public boolean onTouchEvent(MotionEvent event) {
        touchHandler.dispatchTouch(event);
        return true;
    }

    /**
     * rowStart and rowSpan set the horizontal position and columnStart and columnSpan the vertical
     * one. Example: width 1000, 3 columns, spacing 10 gives cell width (1000 - 40) / 3 = 320. A
     * child at rowStart 1 with rowSpan 2 spans x from 320 + 2*10 = 340 to 960 + 3*10 = 990,
     * leaving the final 10 px gap.
     */
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // A column count of 0 is clamped to 1 so the divisions below never divide by zero, and a
        // non-positive ratio falls back to square cells.
        int column = Math.max(columnCount, 1);
        float r = ratio > 0 ? ratio : 1;

        // cell width is computed with integer division, matching onMeasure
        float width = (right - left - (column + 1) * spacing) / column;
        // Cell height is the cell width times the ratio, so ratio 1.5 turns a 320 px cell into 480
        // px.
        float height = width * r;

        int count = getChildCount();

        for (int index = 0; index < count; index++) {
            View view = getChildAt(index);
            TableLayout.LayoutParams lp = (TableLayout.LayoutParams) view.getLayoutParams();

            int x = (int) (width * lp.rowStart + (lp.rowStart + 1) * spacing);
            int y = (int) (height * lp.columnStart + (lp.columnStart + 1) * spacing);
            int x1 = (int) (width * (lp.rowStart + lp.rowSpan) + (lp.rowStart + lp.rowSpan - 1 + 1) * spacing);
            int y1 = (int) (height * (lp.columnStart + lp.columnSpan) + (lp.columnStart + lp.columnSpan - 1 + 1) * spacing);
            view.layout(x, y, x1, y1);
        }
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An exact height from the parent is kept as is. Otherwise the height is rebuilt from the
        // grid: 2 rows of 480 px with spacing 10 give 960 + 3*10 = 990.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int width = MeasureSpec.getSize(widthMeasureSpec);

            int row = Math.max(rowCount, 1);
            int column = Math.max(columnCount, 1);
            float r = ratio > 0 ? ratio : 1;

            int cellWidth = (width - (column + 1) * spacing) / column;
            float cellHeight = cellWidth * r;

            float calculateHeight = cellHeight * row + (row + 1) * spacing;
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) calculateHeight, MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
