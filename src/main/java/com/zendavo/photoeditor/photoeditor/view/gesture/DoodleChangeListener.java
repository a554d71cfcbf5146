package com.zendavo.photoeditor.photoeditor.view.gesture;

/**
 * Told whenever the strokes that can be undone or redone change.
 */
public interface DoodleChangeListener {
    void onHistoryChanged(int undoSize, int redoSize);
}
