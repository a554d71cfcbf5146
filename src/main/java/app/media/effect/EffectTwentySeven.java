package app.media.effect;

import android.content.Context;

import com.cameraforphone11.camerapromax.R;

/**
 * Effect 27, "sketch": pencil sketch: dark lines where the brightness changes, on white.
 */
public class EffectTwentySeven extends ShaderEffect {
    private static final String SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform highp vec2 texelSize;\n"
            + "lowp float lum(highp vec2 offset) {\n"
            + "    return dot(texture2D(inputImageTexture, textureCoordinate + offset * texelSize).rgb, vec3(0.299, 0.587, 0.114));\n"
            + "}\n"
            + "void main() {\n"
            + "    lowp float h = -lum(vec2(-1.0, -1.0)) - 2.0 * lum(vec2(-1.0, 0.0)) - lum(vec2(-1.0, 1.0))\n"
            + "        + lum(vec2(1.0, -1.0)) + 2.0 * lum(vec2(1.0, 0.0)) + lum(vec2(1.0, 1.0));\n"
            + "    lowp float v = -lum(vec2(-1.0, -1.0)) - 2.0 * lum(vec2(0.0, -1.0)) - lum(vec2(1.0, -1.0))\n"
            + "        + lum(vec2(-1.0, 1.0)) + 2.0 * lum(vec2(0.0, 1.0)) + lum(vec2(1.0, 1.0));\n"
            + "    lowp float edge = 1.0 - clamp(length(vec2(h, v)), 0.0, 1.0);\n"
            + "    gl_FragColor = vec4(vec3(edge), texture2D(inputImageTexture, textureCoordinate).a);\n"
            + "}";

    public EffectTwentySeven(Context context) {
        super(R.string.filter_sketch, SHADER);
    }
}
