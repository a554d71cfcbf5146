/*
 * Gain and offset turn mid grey 0.5 into (0.59, 0.5, 0.495), then saturation and contrast 0.9
 * soften it and a 0.2 vignette darkens corners.
 */
package app.media.effect;

import android.content.Context;

import com.cameraforphone11.camerapromax.R;

/**
 * Effect 5, "romance": warm rose tones, softened.
 */
public class EffectFive extends ColorGradeFilter {
    public EffectFive(Context context) {
        super(context, R.string.filter_romance, new float[]{1.1f, 0.98f, 0.95f}, new float[]{0.04f, 0.01f, 0.02f}, 0.9f, 0.9f, 0.2f);
    }
}
