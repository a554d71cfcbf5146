package app.media.effect;

import android.content.Context;

import com.cameraforphone11.camerapromax.R;

/**
 * Effect 2, "beauty": skin smoothing: each pixel is averaged with the neighbours of a similar colour, so edges stay.
 */
public class EffectTwo extends ShaderEffect {
    private static final String SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform highp vec2 texelSize;\n"
            + "void main() {\n"
            + "    lowp vec4 center = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    lowp vec3 sum = center.rgb;\n"
            + "    lowp float weights = 1.0;\n"
            + "    for (int x = -2; x <= 2; x++) {\n"
            + "        for (int y = -2; y <= 2; y++) {\n"
            + "            lowp vec3 pixel = texture2D(inputImageTexture, textureCoordinate + vec2(float(x), float(y)) * texelSize * 2.0).rgb;\n"
            + "            lowp float w = 1.0 - clamp(distance(pixel, center.rgb) * 4.0, 0.0, 1.0);\n"
            + "            sum += pixel * w;\n"
            + "            weights += w;\n"
            + "        }\n"
            + "    }\n"
            + "    gl_FragColor = vec4(sum / weights, center.a);\n"
            + "}";

    public EffectTwo(Context context) {
        super(R.string.filter_beauty, SHADER);
    }
}
