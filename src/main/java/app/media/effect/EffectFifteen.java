package app.media.effect;

import android.content.Context;

import com.cameraforphone11.camerapromax.R;

/**
 * Effect 15, "Earlybird": faded warm vintage with a vignette.
 */
public class EffectFifteen extends ColorGradeFilter {
    public EffectFifteen(Context context) {
        super(context, R.string.filter_Earlybird, new float[]{1.05f, 0.95f, 0.8f}, new float[]{0.06f, 0.04f, 0.06f}, 0.8f, 0.95f, 0.35f);
    }
}
