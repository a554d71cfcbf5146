/*
 * Gain and offset turn mid grey 0.5 into (0.45, 0.57, 0.475), then saturation and contrast 1.05
 * and a 0.1 vignette follow.
 */
package app.media.effect;

import android.content.Context;

import com.cameraforphone11.camerapromax.R;

/**
 * Effect 22, "evergreen": green-tinted forest tones.
 */
public class EffectTwentyTwo extends ColorGradeFilter {
    public EffectTwentyTwo(Context context) {
        super(context, R.string.filter_evergreen, new float[]{0.9f, 1.08f, 0.95f}, new float[]{0.0f, 0.03f, 0.0f}, 1.05f, 1.05f, 0.1f);
    }
}
