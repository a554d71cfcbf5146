/*
 * Offsets of 0.03 and gains above 1 turn grey 0.5 into (0.555, 0.555, 0.58); saturation 1.35 and
 * contrast 1.1 then strengthen colour.
 */
package app.media.effect;

import android.content.Context;

import com.cameraforphone11.camerapromax.R;

/**
 * Effect 1, "pixar": bright, saturated cartoon colours.
 */
public class EffectOne extends ColorGradeFilter {
    public EffectOne(Context context) {
        super(context, R.string.filter_pixar, new float[]{1.05f, 1.05f, 1.1f}, new float[]{0.03f, 0.03f, 0.03f}, 1.35f, 1.1f, 0.0f);
    }
}
