/*
 * Empty marker type for the listener that SaveBitmapTask accepts through setListener.
 */
package com.zendavo.photoeditor.puzzle.editor;

public interface SaveListener {
}
