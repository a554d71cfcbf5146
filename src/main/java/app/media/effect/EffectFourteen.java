/*
 * With zero offset, contrast 1 and no vignette, gain turns grey 0.5 into (0.55, 0.51, 0.45), then
 * saturation 1.05 strengthens the tint.
 */
package app.media.effect;

import android.content.Context;

import com.cameraforphone11.camerapromax.R;

/**
 * Effect 14, "warm": a warm white balance.
 */
public class EffectFourteen extends ColorGradeFilter {
    public EffectFourteen(Context context) {
        super(context, R.string.filter_warm, new float[]{1.1f, 1.02f, 0.9f}, new float[]{0.0f, 0.0f, 0.0f}, 1.05f, 1.0f, 0.0f);
    }
}
