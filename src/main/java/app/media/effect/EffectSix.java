/*
 * Black gets red 0.08 from the offset, and about 0.14 once contrast 0.85 pulls it toward 0.5;
 * saturation 0.85 dulls colour.
 */
package app.media.effect;

import android.content.Context;

import com.cameraforphone11.camerapromax.R;

/**
 * Effect 6, "fairytale": dreamy, light and faded.
 */
public class EffectSix extends ColorGradeFilter {
    public EffectSix(Context context) {
        super(context, R.string.filter_fairytale, new float[]{1.0f, 1.02f, 1.05f}, new float[]{0.08f, 0.08f, 0.1f}, 0.85f, 0.85f, 0.0f);
    }
}
