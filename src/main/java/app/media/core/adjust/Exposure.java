package app.media.core.adjust;

/**
 * Multiplies the colours by a power of two: -1 to +1 stops.
 */
public class Exposure extends AdjustFilter {
    private static final String SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform highp float exposure;\n"
            + "void main() {\n"
            + "    highp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    gl_FragColor = vec4(color.rgb * pow(2.0, exposure), color.w);\n"
            + "}";

    public Exposure() {
        super(SHADER);
    }

    @Override
    protected void applyValue(int value) {
        setFloat("exposure", centered(value));
    }
}
