package app.media.gpu.effect;

import android.graphics.PointF;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBulgeDistortionFilter;

/**
 * Bulges the middle of the image out like a fish-eye lens.
 */
public class FishEyeEffect extends FilterEffect {

    public FishEyeEffect() {
        super(new GPUImageBulgeDistortionFilter(0.5f, 0.0f, new PointF(0.5f, 0.5f)));
    }

    @Override
    protected void applyValue(int value) {
        ((GPUImageBulgeDistortionFilter) getLibraryFilter()).setScale(value / 200.0f);
    }
}
