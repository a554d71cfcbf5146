/*
 * Greys each pixel by its luminance, except where red clearly exceeds both green and blue, using
 * its own shader through ShaderEffect.
 */
package app.media.effect;

import android.content.Context;

import com.cameraforphone11.camerapromax.R;

/**
 * Effect 25, "selective_color": keeps the reds and turns every other colour grey.
 */
public class EffectTwentyFive extends ShaderEffect {
    /**
     * The redness mask is smoothstep over red minus the larger of green and blue: (0.8, 0.3, 0.2)
     * gives 0.5 and keeps full colour; (0.5, 0.4, 0.4) gives 0.1, mask about 0.07, nearly grey.
     */
    private static final String SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "void main() {\n"
            + "    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    lowp float luminance = dot(color.rgb, vec3(0.2125, 0.7154, 0.0721));\n"
            + "    lowp float redness = smoothstep(0.08, 0.2, color.r - max(color.g, color.b));\n"
            + "    gl_FragColor = vec4(mix(vec3(luminance), color.rgb, redness), color.a);\n"
            + "}";

    public EffectTwentyFive(Context context) {
        super(R.string.filter_selective_color, SHADER);
    }
}
