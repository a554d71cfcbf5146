package app.media.effect;

import com.cameraforphone11.camerapromax.R;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageToonFilter;

/**
 * Effect 28, "toon": cartoon: colours cut to a few levels, with black outlines.
 */
public class EffectTwentyEight extends ShaderEffect {
    public EffectTwentyEight() {
        super(R.string.filter_toon, new GPUImageToonFilter(0.2f, 10.0f));
    }
}
