package app.media.core.adjust;

/**
 * Mixes each colour with its grey: 0 is grey, 50 unchanged, 100 twice as saturated.
 */
public class Saturation extends AdjustFilter {
    private static final String SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform lowp float saturation;\n"
            + "const mediump vec3 luminanceWeighting = vec3(0.2125, 0.7154, 0.0721);\n"
            + "void main() {\n"
            + "    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    lowp float luminance = dot(color.rgb, luminanceWeighting);\n"
            + "    gl_FragColor = vec4(mix(vec3(luminance), color.rgb, saturation), color.w);\n"
            + "}";

    public Saturation() {
        super(SHADER);
    }

    @Override
    protected void applyValue(int value) {
        setFloat("saturation", value / 50.0f);
    }
}
