package app.media.effect;

import android.content.Context;

import app.media.gpu.effect.filter.FilterItem;

/**
 * A colour grade as used by the named effects: per-channel gain and offset, then saturation,
 * contrast around mid grey and an optional vignette.
 */
public class ColorGradeFilter extends FilterItem {
    private static final String SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform lowp mat4 colorMatrix;\n"
            + "uniform lowp float saturation;\n"
            + "uniform lowp float contrast;\n"
            + "uniform lowp float vignette;\n"
            + "void main() {\n"
            + "    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    lowp vec3 rgb = (colorMatrix * vec4(color.rgb, 1.0)).rgb;\n"
            + "    lowp float luminance = dot(rgb, vec3(0.2125, 0.7154, 0.0721));\n"
            + "    rgb = mix(vec3(luminance), rgb, saturation);\n"
            + "    rgb = (rgb - vec3(0.5)) * contrast + vec3(0.5);\n"
            + "    lowp float d = distance(textureCoordinate, vec2(0.5));\n"
            + "    rgb *= 1.0 - smoothstep(0.4, 0.9, d) * vignette;\n"
            + "    gl_FragColor = vec4(clamp(rgb, 0.0, 1.0), color.a);\n"
            + "}";

    private final int nameRes;
    private final float[] matrix;
    private final float saturation;
    private final float contrast;
    private final float vignette;

    /**
     * @param gain   red, green and blue multipliers
     * @param offset red, green and blue additions (after the gain)
     */
    public ColorGradeFilter(Context context, int nameRes, float[] gain, float[] offset,
                            float saturation, float contrast, float vignette) {
        super(NO_FILTER_VERTEX_SHADER, SHADER);
        this.nameRes = nameRes;
        // Column-major 4x4: the diagonal scales, the last column adds.
        matrix = new float[]{
                gain[0], 0, 0, 0,
                0, gain[1], 0, 0,
                0, 0, gain[2], 0,
                offset[0], offset[1], offset[2], 1};
        this.saturation = saturation;
        this.contrast = contrast;
        this.vignette = vignette;
    }

    @Override
    public int getNameRes() {
        return nameRes;
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setUniformMatrix4f("colorMatrix", matrix);
        setFloat("saturation", saturation);
        setFloat("contrast", contrast);
        setFloat("vignette", vignette);
    }
}
