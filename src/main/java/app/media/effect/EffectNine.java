package app.media.effect;

import android.content.Context;

import com.cameraforphone11.camerapromax.R;

/**
 * Effect 9, "amaro": lifted light with a cool cast.
 */
public class EffectNine extends ColorGradeFilter {
    public EffectNine(Context context) {
        super(context, R.string.filter_amaro, new float[]{1.0f, 1.05f, 1.1f}, new float[]{0.06f, 0.06f, 0.04f}, 1.1f, 1.05f, 0.2f);
    }
}
