/*
 * Gain and offset turn mid grey 0.5 into (0.6, 0.53, 0.44), then saturation 1.1, contrast 1.05 and
 * a 0.1 vignette follow.
 */
package app.media.effect;

import android.content.Context;

import com.cameraforphone11.camerapromax.R;

/**
 * Effect 11, "sunrise": golden morning light.
 */
public class EffectEleven extends ColorGradeFilter {
    public EffectEleven(Context context) {
        super(context, R.string.filter_sunrise, new float[]{1.12f, 1.02f, 0.88f}, new float[]{0.04f, 0.02f, 0.0f}, 1.1f, 1.05f, 0.1f);
    }
}
