/*
 * Holds one border thickness for the puzzle editor, starting at 4, and turns it into an icon
 * drawable or a pixel width. nextStrokeWidth cycles 0, 4, 9, 12 and then back to 0.
 */
package com.zendavo.photoeditor.puzzle.editor.template;

import android.content.Context;

import com.cameraforphone11.camerapromax.R;

public class BorderStyle {
    private int strokeWidth = 4;

    /**
     * 0, 9 and 12 each get their own icon, and every other value, including the default 4, gets
     * the small icon.
     */
    public int getStrokeDrawable() {
        if (strokeWidth == 0) {
            return R.drawable.vector_puzzle_stroke_none;
        } else if (strokeWidth == 9) {
            return R.drawable.vector_puzzle_stroke_medium;
        } else if (strokeWidth == 12) {
            return R.drawable.vector_puzzle_stroke_large;
        } else {
            return R.drawable.vector_puzzle_stroke_small;
        }
    }

    /**
     * The stored width is scaled by screen density and truncated, so 9 at density 2.625 gives
     * 23.625, which becomes 23 px.
     */
    public int getStrokePixels(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (density * strokeWidth);
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    /**
     * Any value outside the 0, 4, 9, 12 cycle, such as one set through setStrokeWidth, steps to 0.
     */
    public void nextStrokeWidth() {
        if (strokeWidth == 0) {
            strokeWidth = 4;
        } else if (strokeWidth == 4) {
            strokeWidth = 9;
        } else if (strokeWidth == 9) {
            strokeWidth = 12;
        } else {
            strokeWidth = 0;
        }
    }
}
