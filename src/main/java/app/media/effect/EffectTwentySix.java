/*
 * Hands the library's grayscale filter to ShaderEffect, so no texelSize is set and the library
 * draws the pixels.
 */
package app.media.effect;

import android.content.Context;

import com.cameraforphone11.camerapromax.R;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;

/**
 * Effect 26, "inkwell": black and white.
 */
public class EffectTwentySix extends ShaderEffect {
    public EffectTwentySix(Context context) {
        super(R.string.filter_inkwell, new GPUImageGrayscaleFilter());
    }
}
