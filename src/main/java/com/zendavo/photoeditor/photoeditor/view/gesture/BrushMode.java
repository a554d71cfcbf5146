package com.zendavo.photoeditor.photoeditor.view.gesture;

import com.zendavo.photoeditor.photoeditor.view.gesture.draw.Pen;

/**
 * BRUSH paints with the current fill; ERASER paints the untouched photo back.
 */
public enum BrushMode implements Pen {
    BRUSH,
    ERASER
}
