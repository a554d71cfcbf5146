/*
 * Gain and offset turn mid grey 0.5 into (0.6, 0.51, 0.55), then saturation 1.1 and contrast 0.9,
 * with no vignette.
 */
package app.media.effect;

import android.content.Context;

import com.cameraforphone11.camerapromax.R;

/**
 * Effect 23, "n1977": pink-tinted 1970s print.
 */
public class EffectTwentyThree extends ColorGradeFilter {
    public EffectTwentyThree(Context context) {
        super(context, R.string.filter_n1977, new float[]{1.08f, 0.98f, 1.02f}, new float[]{0.06f, 0.02f, 0.04f}, 1.1f, 0.9f, 0.0f);
    }
}
