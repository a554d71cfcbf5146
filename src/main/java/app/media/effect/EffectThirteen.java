/*
 * Negative offsets darken: grey 0.5 becomes (0.42, 0.42, 0.465); contrast is 1.3, and the 0.35
 * vignette scales the corners by about 0.77.
 */
package app.media.effect;

import android.content.Context;

import com.cameraforphone11.camerapromax.R;

/**
 * Effect 13, "blackcat": dark and moody.
 */
public class EffectThirteen extends ColorGradeFilter {
    public EffectThirteen(Context context) {
        super(context, R.string.filter_blackcat, new float[]{0.9f, 0.9f, 0.95f}, new float[]{-0.03f, -0.03f, -0.01f}, 0.8f, 1.3f, 0.35f);
    }
}
