/*
 * Receives both history stack sizes after each push, undo or redo.
 */
package com.zendavo.photoeditor.photoeditor;

interface HistoryListener
{
    void onStackChanged(int undoSize, int redoSize);
}
