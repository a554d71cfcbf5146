package app.media.core.adjust;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;

/**
 * Mixes each colour with its grey: 0 is grey, 50 unchanged, 100 twice as saturated.
 */
public class Saturation extends AdjustFilter {

    public Saturation() {
        super(new GPUImageSaturationFilter(1.0f));
    }

    @Override
    protected void applyValue(int value) {
        ((GPUImageSaturationFilter) getLibraryFilter()).setSaturation(value / 50.0f);
    }
}
