/*
 * Gain and offset turn mid grey 0.5 into (0.59, 0.505, 0.55), then saturation and contrast 0.95
 * soften it, with no vignette.
 */
package app.media.effect;

import android.content.Context;

import com.cameraforphone11.camerapromax.R;

/**
 * Effect 4, "pink": a soft pink, younger look.
 */
public class EffectFour extends ColorGradeFilter {
    public EffectFour(Context context) {
        super(context, R.string.filter_pink, new float[]{1.08f, 0.97f, 1.02f}, new float[]{0.05f, 0.02f, 0.04f}, 0.95f, 0.95f, 0.0f);
    }
}
