package app.media.gpu.effect;

/**
 * Unsharp mask: adds the difference between each pixel and its four neighbours.
 */
public class SharpenEffect extends FilterEffect {
    private static final String SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform highp vec2 texelSize;\n"
            + "uniform lowp float sharpness;\n"
            + "void main() {\n"
            + "    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    lowp vec3 around = texture2D(inputImageTexture, textureCoordinate + vec2(texelSize.x, 0.0)).rgb\n"
            + "        + texture2D(inputImageTexture, textureCoordinate - vec2(texelSize.x, 0.0)).rgb\n"
            + "        + texture2D(inputImageTexture, textureCoordinate + vec2(0.0, texelSize.y)).rgb\n"
            + "        + texture2D(inputImageTexture, textureCoordinate - vec2(0.0, texelSize.y)).rgb;\n"
            + "    gl_FragColor = vec4(color.rgb + (color.rgb * 4.0 - around) * sharpness, color.a);\n"
            + "}";

    public SharpenEffect() {
        super(SHADER);
    }

    @Override
    protected void applyValue(int value) {
        setFloat("sharpness", value / 50.0f);
    }
}
