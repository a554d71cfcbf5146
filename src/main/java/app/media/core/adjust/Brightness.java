package app.media.core.adjust;

/**
 * Adds a constant to every colour channel: -0.5 to +0.5.
 */
public class Brightness extends AdjustFilter {
    private static final String SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform lowp float brightness;\n"
            + "void main() {\n"
            + "    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    gl_FragColor = vec4(color.rgb + vec3(brightness), color.w);\n"
            + "}";

    public Brightness() {
        super(SHADER);
    }

    @Override
    protected void applyValue(int value) {
        setFloat("brightness", centered(value) * 0.5f);
    }
}
