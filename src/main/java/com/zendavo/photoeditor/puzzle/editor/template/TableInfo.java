/*
 * Holds one grid template as loaded by TemplateLoader: row and column counts plus the layout
 * params of each cell in the order added. The count setters take strings and, when parsing fails,
 * print the stack trace and keep the old value, zero if none was set.
 */
package com.zendavo.photoeditor.puzzle.editor.template;

import java.util.ArrayList;
import java.util.List;

public class TableInfo {
    private int rowCount;
    private int columnCount;
    /**
     * Cell order matters: TemplateEditor places image i into cell i.
     */
    private List cells = new ArrayList();

    public List getCells() {
        return cells;
    }

    public void addCell(TableLayout.LayoutParams layoutParams) {
        cells.add(layoutParams);
    }

    public void setColumnCount(String str) {
        try {
            columnCount = Integer.parseInt(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getColumnCount() {
        return columnCount;
    }

    public void setRowCount(String str) {
        try {
            rowCount = Integer.parseInt(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getRowCount() {
        return rowCount;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Table{");
        stringBuilder.append("rowCount=");
        stringBuilder.append(rowCount);
        stringBuilder.append(", columnCount=");
        stringBuilder.append(columnCount);
        stringBuilder.append(", ceils=");
        stringBuilder.append(cells.toString());
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}
