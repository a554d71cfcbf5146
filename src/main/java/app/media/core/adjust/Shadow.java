package app.media.core.adjust;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;

/**
 * Lifts the dark parts of the image and leaves the highlights: 0 leaves it as it is.
 */
public class Shadow extends AdjustFilter {

    public Shadow() {
        super(new GPUImageHighlightShadowFilter(0.0f, 1.0f));
    }

    @Override
    public int getDefaultValue() {
        return 0;
    }

    @Override
    protected void applyValue(int value) {
        ((GPUImageHighlightShadowFilter) getLibraryFilter()).setShadows(value / 100.0f);
    }
}
