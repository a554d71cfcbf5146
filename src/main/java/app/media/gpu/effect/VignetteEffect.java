package app.media.gpu.effect;

/**
 * Darkens the corners; the value sets how far in the dark edge reaches.
 */
public class VignetteEffect extends FilterEffect {
    private static final String SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform lowp float strength;\n"
            + "void main() {\n"
            + "    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    lowp float d = distance(textureCoordinate, vec2(0.5));\n"
            + "    lowp float shade = smoothstep(0.75 - 0.45 * strength, 0.75, d) * strength;\n"
            + "    gl_FragColor = vec4(color.rgb * (1.0 - shade), color.a);\n"
            + "}";

    public VignetteEffect() {
        super(SHADER);
    }

    @Override
    protected void applyValue(int value) {
        setFloat("strength", value / 100.0f);
    }
}
