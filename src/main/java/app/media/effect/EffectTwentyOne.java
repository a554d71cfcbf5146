/*
 * Gain and offset turn mid grey 0.5 into (0.58, 0.54, 0.48), then saturation 0.75 and contrast
 * 0.92 soften it, with no vignette.
 */
package app.media.effect;

import android.content.Context;

import com.cameraforphone11.camerapromax.R;

/**
 * Effect 21, "latte": creamy milk-coffee tones.
 */
public class EffectTwentyOne extends ColorGradeFilter {
    public EffectTwentyOne(Context context) {
        super(context, R.string.filter_latte, new float[]{1.02f, 0.98f, 0.9f}, new float[]{0.07f, 0.05f, 0.03f}, 0.75f, 0.92f, 0.0f);
    }
}
