/*
 * White becomes (1.08, 1.04, 0.96), but the clamp comes only after saturation 0.7 and contrast
 * 0.85 have pulled it back in.
 */
package app.media.effect;

import android.content.Context;

import com.cameraforphone11.camerapromax.R;

/**
 * Effect 20, "nostalgia": faded film colours.
 */
public class EffectTwenty extends ColorGradeFilter {
    public EffectTwenty(Context context) {
        super(context, R.string.filter_nostalgia, new float[]{1.0f, 0.97f, 0.9f}, new float[]{0.08f, 0.07f, 0.06f}, 0.7f, 0.85f, 0.2f);
    }
}
