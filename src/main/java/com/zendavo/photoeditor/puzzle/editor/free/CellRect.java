package com.zendavo.photoeditor.puzzle.editor.free;

/**
 * Size, place and rotation of one cell read from a free-layout template, handed to
 * StickerView.applyConfig. width, centerX and centerY are fractions of the view, ratio is the
 * cell's height over its width and rotate is in degrees.
 */
public class CellRect {
    public float width;
    public float centerX;
    public float centerY;
    public float ratio;
    public int rotate;

}
