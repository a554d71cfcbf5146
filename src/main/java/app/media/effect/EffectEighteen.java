/*
 * Only the gain acts, since saturation and contrast of 1 and vignette 0 pass colours through: mid
 * grey 0.5 becomes (0.46, 0.5, 0.55).
 */
package app.media.effect;

import android.content.Context;

import com.cameraforphone11.camerapromax.R;

/**
 * Effect 18, "cool": a cool white balance.
 */
public class EffectEighteen extends ColorGradeFilter {
    public EffectEighteen(Context context) {
        super(context, R.string.filter_cool, new float[]{0.92f, 1.0f, 1.1f}, new float[]{0.0f, 0.0f, 0.0f}, 1.0f, 1.0f, 0.0f);
    }
}
