package app.media.core.filter;

import java.util.Arrays;

import app.media.gpu.effect.filter.FilterItem;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;

/**
 * One-tap auto fix: a gentle lift of the shadows, a little more contrast and saturation.
 */
public class AutoFixFilter extends FilterItem {

    public AutoFixFilter() {
        super(new GPUImageFilterGroup(Arrays.<GPUImageFilter>asList(new GPUImageGammaFilter(0.9f),
                new GPUImageContrastFilter(1.1f), new GPUImageSaturationFilter(1.15f))));
    }
}
