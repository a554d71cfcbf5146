/*
 * Holds where a template cell sits in the grid: its starting row and column and how many rows and
 * columns it covers, on top of the usual width and height.
 */
package com.zendavo.photoeditor.puzzle.editor.template;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * The template grid; it holds only the layout parameters of its cells.
 */
public class TableLayout {
    /**
     * Each constructor starts with a span of one row and one column, and start indices of zero,
     * the Java default for int fields.
     */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        public int columnSpan;
        public int columnStart;
        public int rowSpan;
        public int rowStart;

        public LayoutParams(int i, int i2) {
            super(i, i2);
            columnSpan = 1;
            rowSpan = 1;
        }

        public LayoutParams(Context context, AttributeSet attributeSet) {
            super(context, attributeSet);
            columnSpan = 1;
            rowSpan = 1;
        }

        public LayoutParams(ViewGroup.LayoutParams layoutParams) {
            super(layoutParams);
            columnSpan = 1;
            rowSpan = 1;
        }

        /**
         * Null resets to the default (start 0, span 1). Any other text is read with
         * Integer.parseInt, so "2" gives 2, and text that is not a whole number throws
         * NumberFormatException; the same holds for the three setters below.
         */
        public void setRowStart(String str) {
            if (str == null) {
                rowStart = 0;
            } else {
                rowStart = Integer.parseInt(str);
            }
        }

        public void setRowSpan(String str) {
            if (str == null) {
                rowSpan = 1;
            } else {
                rowSpan = Integer.parseInt(str);
            }
        }

        public void setColumnStart(String str) {
            if (str == null) {
                columnStart = 0;
            } else {
                columnStart = Integer.parseInt(str);
            }
        }

        public void setColumnSpan(String str) {
            if (str == null) {
                columnSpan = 1;
            } else {
                columnSpan = Integer.parseInt(str);
            }
        }
    }
}
