/*
 * Gain and offset turn mid grey 0.5 into (0.45, 0.52, 0.6), then saturation 1.05, contrast 1.1 and
 * a 0.2 vignette follow.
 */
package app.media.effect;

import android.content.Context;

import com.cameraforphone11.camerapromax.R;

/**
 * Effect 17, "hudson": cool and icy.
 */
public class EffectSeventeen extends ColorGradeFilter {
    public EffectSeventeen(Context context) {
        super(context, R.string.filter_hudson, new float[]{0.9f, 1.0f, 1.12f}, new float[]{0.0f, 0.02f, 0.04f}, 1.05f, 1.1f, 0.2f);
    }
}
