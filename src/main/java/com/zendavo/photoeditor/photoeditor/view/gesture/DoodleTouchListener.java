package com.zendavo.photoeditor.photoeditor.view.gesture;

/**
 * Marks the owner of a DoodleView's touches; declares no members.
 */
public interface DoodleTouchListener {
}
