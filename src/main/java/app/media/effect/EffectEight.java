/*
 * Grades through ColorGradeFilter: mid grey 0.5 becomes (0.545, 0.5, 0.475) after gain and offset,
 * before saturation 0.75, contrast 1.25 and a 0.1 vignette.
 */
package app.media.effect;

import android.content.Context;

import com.cameraforphone11.camerapromax.R;

/**
 * Effect 8, "brannan": metallic, high contrast, low saturation.
 */
public class EffectEight extends ColorGradeFilter {
    public EffectEight(Context context) {
        super(context, R.string.filter_brannan, new float[]{1.05f, 1.0f, 0.95f}, new float[]{0.02f, 0.0f, 0.0f}, 0.75f, 1.25f, 0.1f);
    }
}
