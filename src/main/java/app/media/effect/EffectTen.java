/*
 * With saturation 1 and no vignette, black becomes (0.08, 0.04, 0.12), then contrast 0.9 lifts it
 * to about (0.122, 0.086, 0.158).
 */
package app.media.effect;

import android.content.Context;

import com.cameraforphone11.camerapromax.R;

/**
 * Effect 10, "nashville": pink-orange warmth with lifted blacks.
 */
public class EffectTen extends ColorGradeFilter {
    public EffectTen(Context context) {
        super(context, R.string.filter_nashville, new float[]{1.05f, 0.98f, 0.8f}, new float[]{0.08f, 0.04f, 0.12f}, 1.0f, 0.9f, 0.0f);
    }
}
