/*
 * Reads a grid template XML from the app's assets into a TableInfo. A table element creates the
 * TableInfo from rowCount and columnCount, and each image element after it adds one cell's layout
 * params. Image elements that come before any table are dropped, and a second table element
 * replaces the first along with its cells. Any exception while opening or parsing is printed and
 * the method returns null.
 */
package com.zendavo.photoeditor.puzzle.editor.template;

import android.content.Context;
import android.util.Xml;

import app.media.CommonUtils;

import java.io.Closeable;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

public class TemplateLoader {
    /**
     * The XML names are crossed on purpose: row and rowSpan fill the column fields, and column and
     * columnSpan fill the row fields. This matches PuzzleTableLayout, where the row fields drive
     * the x position. Unknown attributes are ignored, and the parsing of attribute strings is left
     * to the LayoutParams setters.
     */
    private static TableLayout.LayoutParams parseImage(XmlPullParser parser) {
        TableLayout.LayoutParams lp = new TableLayout.LayoutParams(0, 0);

        for (int i = 0; i < parser.getAttributeCount(); i++) {
            String attrName = parser.getAttributeName(i);
            String attrValue = parser.getAttributeValue(i);

            if ("rowSpan".equals(attrName)) {
                lp.setColumnSpan(attrValue);
            } else if ("columnSpan".equals(attrName)) {
                lp.setRowSpan(attrValue);
            } else if ("row".equals(attrName)) {
                lp.setColumnStart(attrValue);
            } else if ("column".equals(attrName)) {
                lp.setRowStart(attrValue);
            }
        }

        return lp;
    }

    public static TableInfo loadTemplate(Context context, String path) {
        InputStream is = null;
        try {
            TableInfo tableInfo = null;
            is = context.getAssets().open(path);
            XmlPullParser parser = Xml.newPullParser();
            // The asset is decoded as UTF-8 whatever the XML declaration says.
            parser.setInput(is, "UTF-8");
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    if ("table".equals(parser.getName())) {
                        tableInfo = parseTable(parser);
                    } else if ("image".equals(parser.getName())) {
                        TableLayout.LayoutParams lp = parseImage(parser);
                        if (tableInfo != null) {
                            tableInfo.addCell(lp);
                        }
                    }
                }
                eventType = parser.next();
            }
            // A document with no table element returns null, the same result as a parse failure.
            return tableInfo;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // The stream is closed on success and on failure.
            CommonUtils.closeQuietly((Closeable) is);
        }
    }

    private static TableInfo parseTable(XmlPullParser parser) {
        TableInfo tableInfo = new TableInfo();

        for (int i = 0; i < parser.getAttributeCount(); i++) {
            String attrName = parser.getAttributeName(i);
            String attrValue = parser.getAttributeValue(i);

            if ("rowCount".equals(attrName)) {
                tableInfo.setRowCount(attrValue);
            } else if ("columnCount".equals(attrName)) {
                tableInfo.setColumnCount(attrValue);
            }
        }

        return tableInfo;
    }
}
