/*
 * Maps the slider to a brightness offset of -0.5 to +0.5, with 50 giving 0.
 */
package app.media.core.adjust;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;

/**
 * Adds a constant to every colour channel: -0.5 to +0.5.
 */
public class Brightness extends AdjustFilter {

    public Brightness() {
        super(new GPUImageBrightnessFilter(0.0f));
    }

    /**
     * For example, value 75 gives centered 0.5, and times 0.5 that adds 0.25.
     */
    @Override
    protected void applyValue(int value) {
        ((GPUImageBrightnessFilter) getLibraryFilter()).setBrightness(centered(value) * 0.5f);
    }
}
