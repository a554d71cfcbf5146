/*
 * White 1.0 becomes (1.05, 0.92, 0.69) after gain and offset; saturation 0.35 then pulls it far
 * toward grey, and the 0.25 vignette darkens corners.
 */
package app.media.effect;

import android.content.Context;

import com.cameraforphone11.camerapromax.R;

/**
 * Effect 19, "antique": brown sepia.
 */
public class EffectNineteen extends ColorGradeFilter {
    public EffectNineteen(Context context) {
        super(context, R.string.filter_antique, new float[]{0.95f, 0.85f, 0.65f}, new float[]{0.1f, 0.07f, 0.04f}, 0.35f, 1.0f, 0.25f);
    }
}
