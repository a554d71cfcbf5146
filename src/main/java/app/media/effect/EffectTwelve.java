/*
 * Gain and offset turn mid grey 0.5 into (0.62, 0.475, 0.4), then saturation 1.15, contrast 1.1
 * and a 0.25 vignette follow.
 */
package app.media.effect;

import android.content.Context;

import com.cameraforphone11.camerapromax.R;

/**
 * Effect 12, "sunset": deep orange evening light.
 */
public class EffectTwelve extends ColorGradeFilter {
    public EffectTwelve(Context context) {
        super(context, R.string.filter_sunset, new float[]{1.2f, 0.95f, 0.8f}, new float[]{0.02f, 0.0f, 0.0f}, 1.15f, 1.1f, 0.25f);
    }
}
