package app.media.core.adjust;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;

/**
 * Turns every hue around the colour wheel: 0 to 100 is 0 to 360 degrees.
 */
public class Hue extends AdjustFilter {

    public Hue() {
        super(new GPUImageHueFilter(0.0f));
    }

    @Override
    public int getDefaultValue() {
        return 0;
    }

    @Override
    protected void applyValue(int value) {
        ((GPUImageHueFilter) getLibraryFilter()).setHue(value * 3.6f);
    }
}
