package app.media.gpu.effect;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;

/**
 * Unsharp mask: adds the difference between each pixel and its four neighbours.
 */
public class SharpenEffect extends FilterEffect {

    public SharpenEffect() {
        super(new GPUImageSharpenFilter(0.0f));
    }

    @Override
    protected void applyValue(int value) {
        ((GPUImageSharpenFilter) getLibraryFilter()).setSharpness(value / 50.0f);
    }
}
