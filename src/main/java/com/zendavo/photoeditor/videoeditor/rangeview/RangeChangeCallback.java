package com.zendavo.photoeditor.videoeditor.rangeview;

/**
 * Told when a thumb of the range bar lands on another tick.
 */
public interface RangeChangeCallback {
    /**
     * @param rangeBar the bar that changed
     * @param left     tick index of the left thumb
     * @param right    tick index of the right thumb
     * @param center   tick index of the center (play position) thumb
     */
    void onRangeChanged(RangeBar rangeBar, int left, int right, int center);
}
