/*
 * The amount goes from 0 at the radius to full at 1.5 times it; y is scaled by aspect to keep the
 * circle round.
 */
package app.media.base.blur;

import android.content.Context;

/**
 * Blurs everything outside a sharp circle.
 */
public class RoundBlurEffect extends BlurEffect {
    public RoundBlurEffect(Context context) {
        super(context, blurShader("smoothstep(radius, radius * 1.5,"
                + " distance(vec2(p.x, p.y * aspect), vec2(center.x, center.y * aspect)))"), 50.0f);
    }
}
