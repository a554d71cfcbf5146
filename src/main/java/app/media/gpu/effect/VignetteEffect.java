package app.media.gpu.effect;

import android.graphics.PointF;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;

/**
 * Darkens the corners; the value sets how far in the dark edge reaches.
 */
public class VignetteEffect extends FilterEffect {

    public VignetteEffect() {
        // Starting beyond the corners (0.707 from the middle), the default darkens nothing.
        super(new GPUImageVignetteFilter(new PointF(0.5f, 0.5f), new float[]{0.0f, 0.0f, 0.0f}, 0.75f, 1.0f));
    }

    @Override
    protected void applyValue(int value) {
        float strength = value / 100.0f;
        GPUImageVignetteFilter filter = (GPUImageVignetteFilter) getLibraryFilter();
        filter.setVignetteStart(0.75f - 0.45f * strength);
        filter.setVignetteEnd(1.0f - 0.25f * strength);
    }
}
