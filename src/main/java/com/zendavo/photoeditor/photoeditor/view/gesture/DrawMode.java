package com.zendavo.photoeditor.photoeditor.view.gesture;

/**
 * The shape a DoodleView stroke makes from its start to its end point.
 */
public enum DrawMode {
    HAND_WRITE,
    LINE,
    HOLLOW_ROUND_RECT,
    HOLLOW_OVAL,
    ARROW
}
