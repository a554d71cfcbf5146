/*
 * Saturation is left at 1, so only gain, contrast and vignette act: red 0.8 becomes 0.88, then
 * (0.88 − 0.5) × 1.15 + 0.5 ≈ 0.937.
 */
package app.media.effect;

import android.content.Context;

import com.cameraforphone11.camerapromax.R;

/**
 * Effect 16, "kevin": warm with boosted contrast.
 */
public class EffectSixteen extends ColorGradeFilter {
    public EffectSixteen(Context context) {
        super(context, R.string.filter_kevin, new float[]{1.1f, 1.0f, 0.85f}, new float[]{0.0f, 0.0f, 0.0f}, 1.0f, 1.15f, 0.1f);
    }
}
