package com.zendavo.photoeditor.photoeditor.view.gesture.draw;

/**
 * What a DoodleView stroke does with its fill: paint it or erase back to the photo.
 */
public interface Pen {
}
