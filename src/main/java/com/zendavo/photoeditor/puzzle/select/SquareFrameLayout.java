/*
 * FrameLayout that sets one side from the other using a ratio read from XML. In MODE_WIDTH the
 * height becomes width times ratio, so width 300 and ratio 1.5 give 450. In MODE_HEIGHT the width
 * becomes height divided by ratio. Any other mode value leaves both measure specs unchanged.
 */
package com.zendavo.photoeditor.puzzle.select;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.cameraforphone11.camerapromax.R;

public class SquareFrameLayout extends FrameLayout {
    public static int MODE_HEIGHT = 1;
    public static int MODE_WIDTH = 0;
    private int mode = MODE_WIDTH;
    private float ratio = 1;

    /**
     * Inflation from XML is the only way to build this view. Without attributes it defaults to
     * ratio 1 in MODE_WIDTH, which makes it square.
     */
    public SquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SquareFrameLayout);
            ratio = ta.getFloat(R.styleable.SquareFrameLayout_ratio, 1);
            mode = ta.getInt(R.styleable.SquareFrameLayout_ratioMode, MODE_WIDTH);
            ta.recycle();
        }
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mode == MODE_WIDTH) {
            // The spec size is used whatever its mode, so an unconstrained width of 0 gives a
            // height of 0.
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            int height = (int) (ratio * width);
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);

        } else if (mode == MODE_HEIGHT) {
            int height = View.MeasureSpec.getSize(heightMeasureSpec);
            // Height 450 with ratio 1.5 gives width 300, and the result is truncated toward zero.
            int width = (int) (height / ratio);
            widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
