package app.media.effect;

import android.content.Context;

import com.cameraforphone11.camerapromax.R;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageSketchFilter;

/**
 * Effect 27, "sketch": pencil sketch: dark lines where the brightness changes, on white.
 */
public class EffectTwentySeven extends ShaderEffect {
    public EffectTwentySeven(Context context) {
        super(R.string.filter_sketch, new GPUImageSketchFilter());
    }
}
