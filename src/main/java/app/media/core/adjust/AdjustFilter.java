package app.media.core.adjust;

import app.media.gpu.effect.filter.FilterItem;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * One adjustment of the adjust panel: a library filter driven by a slider value of 0 to 100. With
 * a default of 50 the slider is two-sided (50 leaves the image as it is); with 0 it is one-sided.
 */
public abstract class AdjustFilter extends FilterItem {
    private int value;

    protected AdjustFilter(GPUImageFilter libraryFilter) {
        super(libraryFilter);
        value = getDefaultValue();
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
        applyValue(value);
    }

    /**
     * True while the value is the default, so the panel hides the button's value label.
     */
    public boolean isLabelHidden() {
        return value == getDefaultValue();
    }

    public int getDefaultValue() {
        return 50;
    }

    /**
     * Hands the slider value to the library filter, which keeps it across rebuilds.
     */
    protected abstract void applyValue(int value);

    /**
     * Maps a two-sided slider value (0..100, 50 in the middle) to -1..1.
     */
    protected static float centered(int value) {
        return (value - 50) / 50.0f;
    }
}
