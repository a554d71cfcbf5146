package app.media.effect;

import com.cameraforphone11.camerapromax.R;

/**
 * Effect 28, "toon": cartoon: colours cut to a few levels, with black outlines.
 */
public class EffectTwentyEight extends ShaderEffect {
    private static final String SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform highp vec2 texelSize;\n"
            + "lowp float lum(highp vec2 offset) {\n"
            + "    return dot(texture2D(inputImageTexture, textureCoordinate + offset * texelSize).rgb, vec3(0.299, 0.587, 0.114));\n"
            + "}\n"
            + "void main() {\n"
            + "    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    lowp float h = -lum(vec2(-1.0, -1.0)) - 2.0 * lum(vec2(-1.0, 0.0)) - lum(vec2(-1.0, 1.0))\n"
            + "        + lum(vec2(1.0, -1.0)) + 2.0 * lum(vec2(1.0, 0.0)) + lum(vec2(1.0, 1.0));\n"
            + "    lowp float v = -lum(vec2(-1.0, -1.0)) - 2.0 * lum(vec2(0.0, -1.0)) - lum(vec2(1.0, -1.0))\n"
            + "        + lum(vec2(-1.0, 1.0)) + 2.0 * lum(vec2(0.0, 1.0)) + lum(vec2(1.0, 1.0));\n"
            + "    lowp float magnitude = length(vec2(h, v));\n"
            + "    lowp vec3 posterized = floor(color.rgb * 10.0 + 0.5) / 10.0;\n"
            + "    lowp float outline = 1.0 - step(0.2, magnitude);\n"
            + "    gl_FragColor = vec4(posterized * outline, color.a);\n"
            + "}";

    public EffectTwentyEight() {
        super(R.string.filter_toon, SHADER);
    }
}
