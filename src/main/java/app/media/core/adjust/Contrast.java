package app.media.core.adjust;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;

/**
 * Stretches or flattens colours around mid grey: factor 0.5 to 1.5.
 */
public class Contrast extends AdjustFilter {

    public Contrast() {
        super(new GPUImageContrastFilter(1.0f));
    }

    @Override
    protected void applyValue(int value) {
        ((GPUImageContrastFilter) getLibraryFilter()).setContrast(1.0f + centered(value) * 0.5f);
    }
}
