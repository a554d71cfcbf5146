package app.media.effect;

import android.content.Context;

import com.cameraforphone11.camerapromax.R;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBilateralBlurFilter;

/**
 * Effect 2, "beauty": skin smoothing: each pixel is averaged with the neighbours of a similar colour, so edges stay.
 */
public class EffectTwo extends ShaderEffect {
    public EffectTwo(Context context) {
        super(R.string.filter_beauty, new GPUImageBilateralBlurFilter());
    }
}
