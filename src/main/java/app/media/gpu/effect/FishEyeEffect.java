package app.media.gpu.effect;

/**
 * Bulges the middle of the image out like a fish-eye lens.
 */
public class FishEyeEffect extends FilterEffect {
    private static final String SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform highp float scale;\n"
            + "void main() {\n"
            + "    highp vec2 coordinate = textureCoordinate;\n"
            + "    highp vec2 center = vec2(0.5);\n"
            + "    highp float radius = 0.5;\n"
            + "    highp float dist = distance(center, coordinate);\n"
            + "    if (dist < radius) {\n"
            + "        coordinate -= center;\n"
            + "        highp float percent = 1.0 - ((radius - dist) / radius) * scale;\n"
            + "        percent = percent * percent;\n"
            + "        coordinate = coordinate * percent + center;\n"
            + "    }\n"
            + "    gl_FragColor = texture2D(inputImageTexture, coordinate);\n"
            + "}";

    public FishEyeEffect() {
        super(SHADER);
    }

    @Override
    protected void applyValue(int value) {
        setFloat("scale", value / 200.0f);
    }
}
