/*
 * The offsets lift black to (0.08, 0.06, 0.1) and grey 0.5 becomes (0.58, 0.56, 0.525), before
 * saturation 0.9, contrast 0.95 and vignette 0.1.
 */
package app.media.effect;

import android.content.Context;

import com.cameraforphone11.camerapromax.R;

/**
 * Effect 7, "walden": yellow-washed, bright.
 */
public class EffectSeven extends ColorGradeFilter {
    public EffectSeven(Context context) {
        super(context, R.string.filter_walden, new float[]{1.0f, 1.0f, 0.85f}, new float[]{0.08f, 0.06f, 0.1f}, 0.9f, 0.95f, 0.1f);
    }
}
