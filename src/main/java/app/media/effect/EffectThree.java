/*
 * Brightens with a log curve in its own shader, passed to ShaderEffect; black and white stay fixed
 * while mid tones rise.
 */
package app.media.effect;

import android.content.Context;

import com.cameraforphone11.camerapromax.R;

/**
 * Effect 3, "skinwhiten": whitening: a log curve brightens darker tones more than light ones.
 */
public class EffectThree extends ShaderEffect {
    /**
     * With beta 3 the curve is log(2c + 1) / log 3: 0 stays 0, 1 stays 1, 0.25 becomes about 0.37
     * and 0.5 about 0.63.
     */
    private static final String SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "void main() {\n"
            + "    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    highp float beta = 3.0;\n"
            + "    highp vec3 rgb = log(color.rgb * (beta - 1.0) + 1.0) / log(beta);\n"
            + "    gl_FragColor = vec4(clamp(rgb, 0.0, 1.0), color.a);\n"
            + "}";

    public EffectThree(Context context) {
        super(R.string.filter_skinwhiten, SHADER);
    }
}
