package com.zendavo.photoeditor.photoeditor.view.gesture;

/**
 * Two-finger scale callbacks of a ScaleDetector.
 */
public interface OnScaleListener {
    boolean onScaleBegin(ScaleDetector detector);

    boolean onScale(ScaleDetector detector);

    void onScaleEnd(ScaleDetector detector);
}
