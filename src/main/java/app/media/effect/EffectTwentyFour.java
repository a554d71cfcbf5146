/*
 * Offsets lift black to (0.1, 0.1, 0.12) and grey 0.5 to (0.59, 0.61, 0.67), before saturation
 * 0.85; contrast 1 and vignette 0 pass through.
 */
package app.media.effect;

import android.content.Context;

import com.cameraforphone11.camerapromax.R;

/**
 * Effect 24, "snow": bright, cold and clean.
 */
public class EffectTwentyFour extends ColorGradeFilter {
    public EffectTwentyFour(Context context) {
        super(context, R.string.filter_snow, new float[]{0.98f, 1.02f, 1.1f}, new float[]{0.1f, 0.1f, 0.12f}, 0.85f, 1.0f, 0.0f);
    }
}
