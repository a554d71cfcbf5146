package app.media.base.blur;

import android.content.Context;

/**
 * Blurs everything above and below a sharp horizontal band (tilt-shift).
 */
public class LinearBlurEffect extends BlurEffect {
    public LinearBlurEffect(Context context) {
        super(context, blurShader("smoothstep(radius * 0.5, radius, abs(p.y - center.y))"), 50.0f);
    }
}
