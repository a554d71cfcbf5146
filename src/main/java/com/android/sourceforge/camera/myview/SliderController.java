package com.android.sourceforge.camera.myview;

/**
 * Collects a BubbleSeekBar's range, sections and value; build() hands them to the bar.
 */
public class SliderController {
    private final BubbleSeekBar seekBar;
    float min;
    float max;
    float value;
    int sectionCount;

    SliderController(BubbleSeekBar seekBar) {
        this.seekBar = seekBar;
    }

    public SliderController min(float min) {
        this.min = min;
        return this;
    }

    public SliderController max(float max) {
        this.max = max;
        return this;
    }

    /**
     * Number of equal steps between min and max; the thumb snaps to their marks.
     */
    public SliderController sectionCount(int sectionCount) {
        this.sectionCount = sectionCount;
        return this;
    }

    public SliderController setValue(float value) {
        this.value = value;
        return this;
    }

    public void build() {
        seekBar.applyConfig(this);
    }
}
