package app.media.core.adjust;

/**
 * Warms (towards orange) or cools (towards blue) the white balance.
 */
public class Temperature extends AdjustFilter {
    private static final String SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform lowp float temperature;\n"
            + "const lowp vec3 warmFilter = vec3(0.93, 0.54, 0.0);\n"
            + "const mediump mat3 RGBtoYIQ = mat3(0.299, 0.587, 0.114, 0.596, -0.274, -0.322, 0.212, -0.523, 0.311);\n"
            + "const mediump mat3 YIQtoRGB = mat3(1.0, 0.956, 0.621, 1.0, -0.272, -0.647, 1.0, -1.105, 1.702);\n"
            + "void main() {\n"
            + "    lowp vec4 source = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    mediump vec3 yiq = RGBtoYIQ * source.rgb;\n"
            + "    lowp vec3 rgb = YIQtoRGB * yiq;\n"
            + "    lowp vec3 processed = vec3(\n"
            + "        (rgb.r < 0.5 ? (2.0 * rgb.r * warmFilter.r) : (1.0 - 2.0 * (1.0 - rgb.r) * (1.0 - warmFilter.r))),\n"
            + "        (rgb.g < 0.5 ? (2.0 * rgb.g * warmFilter.g) : (1.0 - 2.0 * (1.0 - rgb.g) * (1.0 - warmFilter.g))),\n"
            + "        (rgb.b < 0.5 ? (2.0 * rgb.b * warmFilter.b) : (1.0 - 2.0 * (1.0 - rgb.b) * (1.0 - warmFilter.b))));\n"
            + "    gl_FragColor = vec4(mix(rgb, processed, temperature), source.a);\n"
            + "}";

    public Temperature() {
        super(SHADER);
    }

    @Override
    protected void applyValue(int value) {
        // Negative mixes away from the warm colour, that is towards blue.
        setFloat("temperature", centered(value) * 0.4f);
    }
}
