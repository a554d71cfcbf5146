package app.media.core.adjust;

/**
 * Lifts the dark parts of the image and leaves the highlights: 0 leaves it as it is.
 */
public class Shadow extends AdjustFilter {
    private static final String SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform lowp float shadows;\n"
            + "const mediump vec3 luminanceWeighting = vec3(0.3, 0.3, 0.3);\n"
            + "void main() {\n"
            + "    lowp vec4 source = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    mediump float luminance = dot(source.rgb, luminanceWeighting);\n"
            + "    mediump float shadow = clamp((pow(luminance, 1.0 / (shadows + 1.0))"
            + " + (-0.76) * pow(luminance, 2.0 / (shadows + 1.0))) - luminance, 0.0, 1.0);\n"
            + "    lowp vec3 result = vec3(0.0, 0.0, 0.0) + ((luminance + shadow) / max(luminance, 0.0001))"
            + " * (source.rgb - vec3(0.0, 0.0, 0.0));\n"
            + "    gl_FragColor = vec4(mix(source.rgb, result, step(0.0001, shadows)), source.a);\n"
            + "}";

    public Shadow() {
        super(SHADER);
    }

    @Override
    public int getDefaultValue() {
        return 0;
    }

    @Override
    protected void applyValue(int value) {
        setFloat("shadows", value / 100.0f);
    }
}
