package app.media.core.adjust;

/**
 * Stretches or flattens colours around mid grey: factor 0.5 to 1.5.
 */
public class Contrast extends AdjustFilter {
    private static final String SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform lowp float contrast;\n"
            + "void main() {\n"
            + "    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    gl_FragColor = vec4((color.rgb - vec3(0.5)) * contrast + vec3(0.5), color.w);\n"
            + "}";

    public Contrast() {
        super(SHADER);
    }

    @Override
    protected void applyValue(int value) {
        setFloat("contrast", 1.0f + centered(value) * 0.5f);
    }
}
