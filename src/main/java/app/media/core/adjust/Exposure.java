package app.media.core.adjust;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;

/**
 * Multiplies the colours by a power of two: -1 to +1 stops.
 */
public class Exposure extends AdjustFilter {

    public Exposure() {
        super(new GPUImageExposureFilter(0.0f));
    }

    @Override
    protected void applyValue(int value) {
        ((GPUImageExposureFilter) getLibraryFilter()).setExposure(centered(value));
    }
}
