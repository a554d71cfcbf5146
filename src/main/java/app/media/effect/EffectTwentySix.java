package app.media.effect;

import android.content.Context;

import com.cameraforphone11.camerapromax.R;

/**
 * Effect 26, "inkwell": black and white.
 */
public class EffectTwentySix extends ColorGradeFilter {
    public EffectTwentySix(Context context) {
        super(context, R.string.filter_inkwell, new float[]{1.0f, 1.0f, 1.0f}, new float[]{0.0f, 0.0f, 0.0f}, 0.0f, 1.1f, 0.0f);
    }
}
