/*
 * Reads a free-layout template from an XML asset into a list of CellRect, one per image element,
 * and builds asset paths for skin icons. parseTemplates walks the pull parser's events and passes
 * each image start tag to parseCell, which copies the width, centerX, centerY, ratio and rotate
 * attributes as numbers. Any read or parse error is printed and ends parsing, and the cells read
 * up to that point are returned. The stream is closed in every case.
 */
package com.zendavo.photoeditor.puzzle.editor.free;

import android.content.Context;
import android.util.Xml;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

import app.media.CommonUtils;

public class FreeSkinParser {
    public static List<CellRect> parseTemplates(Context context, String template) {
        // Returned even on failure, so callers get an empty or partial list, never null.
        List<CellRect> templates = new ArrayList<CellRect>();
        InputStream in = null;
        try {
            in = context.getAssets().open(template);
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    // 开始元素事件
                    case XmlPullParser.START_TAG:
                        String name = parser.getName();
                        if ("image".equals(name)) {
                            // Parsed at the start tag, where the attributes are available. Content
                            // inside the element is not read.
                            templates.add(parseCell(parser));
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }
                // 进入下一个元素并触发相应事件
                eventType = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CommonUtils.closeQuietly(in);
        }
        return templates;
    }

    private static CellRect parseCell(XmlPullParser parser) {
        // Attributes missing from the tag leave the values a new CellRect holds. Attribute names
        // it does not know are ignored.
        CellRect cell = new CellRect();
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            String key = parser.getAttributeName(i);
            String value = parser.getAttributeValue(i);
            if ("width".equals(key)) {
                if (value != null) {
                    // A non-numeric value throws NumberFormatException, which reaches the catch in
                    // parseTemplates and stops the whole parse.
                    cell.width = Float.parseFloat(value);
                }
            } else if ("centerX".equals(key)) {
                if (value != null) {
                    cell.centerX = Float.parseFloat(value);
                }
            } else if ("centerY".equals(key)) {
                if (value != null) {
                    cell.centerY = Float.parseFloat(value);
                }
            } else if ("ratio".equals(key)) {
                if (value != null) {
                    cell.ratio = Float.parseFloat(value);
                }
            } else if ("rotate".equals(key)) {
                if (value != null) {
                    // rotate must be a whole number: a value such as 45.0 fails Integer.parseInt.
                    cell.rotate = Integer.parseInt(value);
                }
            }
        }
        return cell;
    }

    public static String freeIconPath(int index) {
        // Index 3 gives puzzle/free/icon/free_3.webp.
        return "puzzle/free/icon/free_" + index + ".webp";
    }
}
