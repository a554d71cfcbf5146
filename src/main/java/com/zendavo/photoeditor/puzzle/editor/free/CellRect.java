package com.zendavo.photoeditor.puzzle.editor.free;

/**
 * Bounds and rotation of one cell read from a free-layout template, handed to
 * StickerView.applyConfig.
 */
public class CellRect {
    public float left;
    public float top;
    public float right;
    public float bottom;
    public int rotation;

}
