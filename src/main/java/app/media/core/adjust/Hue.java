package app.media.core.adjust;

/**
 * Turns every hue around the colour wheel: 0 to 100 is 0 to 360 degrees.
 */
public class Hue extends AdjustFilter {
    private static final String SHADER = ""
            + "precision highp float;\n"
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform float hueAdjust;\n"
            + "const vec4 kRGBToYPrime = vec4(0.299, 0.587, 0.114, 0.0);\n"
            + "const vec4 kRGBToI = vec4(0.595716, -0.274453, -0.321263, 0.0);\n"
            + "const vec4 kRGBToQ = vec4(0.211456, -0.522591, 0.31135, 0.0);\n"
            + "const vec4 kYIQToR = vec4(1.0, 0.9563, 0.6210, 0.0);\n"
            + "const vec4 kYIQToG = vec4(1.0, -0.2721, -0.6474, 0.0);\n"
            + "const vec4 kYIQToB = vec4(1.0, -1.1070, 1.7046, 0.0);\n"
            + "void main() {\n"
            + "    vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    float y = dot(color, kRGBToYPrime);\n"
            + "    float i = dot(color, kRGBToI);\n"
            + "    float q = dot(color, kRGBToQ);\n"
            + "    float hue = atan(q, i);\n"
            + "    float chroma = sqrt(i * i + q * q);\n"
            + "    hue += -hueAdjust;\n"
            + "    q = chroma * sin(hue);\n"
            + "    i = chroma * cos(hue);\n"
            + "    vec4 yiq = vec4(y, i, q, 0.0);\n"
            + "    gl_FragColor = vec4(dot(yiq, kYIQToR), dot(yiq, kYIQToG), dot(yiq, kYIQToB), color.a);\n"
            + "}";

    public Hue() {
        super(SHADER);
    }

    @Override
    public int getDefaultValue() {
        return 0;
    }

    @Override
    protected void applyValue(int value) {
        setFloat("hueAdjust", (float) Math.toRadians(value * 3.6f));
    }
}
