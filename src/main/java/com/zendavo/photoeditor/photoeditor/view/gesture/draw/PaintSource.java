package com.zendavo.photoeditor.photoeditor.view.gesture.draw;

/**
 * Declares no members; ItemRenderer.applyPaint receives it with the paint to fill.
 */
public interface PaintSource {

}
