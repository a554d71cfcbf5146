package app.media.base.blur;

import android.content.Context;

import app.media.gpu.effect.filter.FilterItem;

/**
 * A focus blur: a region around a movable centre stays sharp and the rest is blurred. The slider
 * progress (0..100, default 50) is kept for the panel; the strength is what the shader uses.
 * Dragging moves the centre (pixels of the view), pinching grows or shrinks the sharp region.
 * Subclasses give the shader, which reads "center", "radius", "strength", "texelSize" and
 * "aspect".
 */
public abstract class BlurEffect extends FilterItem {
    private int progress = 50;
    private float strength;
    private float centerX = 0.5f;
    private float centerY = 0.5f;
    private float radius = 0.25f;

    protected BlurEffect(Context context, String fragmentShader, float defaultStrength) {
        super(NO_FILTER_VERTEX_SHADER, fragmentShader);
        strength = defaultStrength;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setStrength(float strength) {
        this.strength = strength;
        setFloat("strength", strength);
    }

    /**
     * Moves the sharp centre by a drag distance in view pixels (previous minus current position).
     */
    public void translate(float dx, float dy) {
        int width = Math.max(1, getOutputWidth());
        int height = Math.max(1, getOutputHeight());
        centerX = clamp(centerX - dx / width, 0.0f, 1.0f);
        centerY = clamp(centerY - dy / height, 0.0f, 1.0f);
        setFloatVec2("center", new float[]{centerX, centerY});
    }

    /**
     * Grows (positive) or shrinks (negative) the sharp region by a pinch factor change.
     */
    public void scale(float delta) {
        radius = clamp(radius * (1.0f + delta), 0.02f, 1.0f);
        setFloat("radius", radius);
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setFloat("strength", strength);
        setFloatVec2("center", new float[]{centerX, centerY});
        setFloat("radius", radius);
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        if (width > 0 && height > 0) {
            setFloatVec2("texelSize", new float[]{1.0f / width, 1.0f / height});
            setFloat("aspect", (float) height / width);
        }
    }

    /** Shader text shared by the round and linear blurs: a 5x5 blur scaled by "amount". */
    static String blurShader(String amountExpression) {
        return ""
                + "varying highp vec2 textureCoordinate;\n"
                + "uniform sampler2D inputImageTexture;\n"
                + "uniform highp vec2 texelSize;\n"
                + "uniform highp vec2 center;\n"
                + "uniform highp float radius;\n"
                + "uniform highp float strength;\n"
                + "uniform highp float aspect;\n"
                + "void main() {\n"
                + "    highp vec2 p = textureCoordinate;\n"
                + "    highp float amount = " + amountExpression + ";\n"
                + "    highp vec2 step = texelSize * strength * 0.2 * amount;\n"
                + "    lowp vec4 sum = vec4(0.0);\n"
                + "    for (int x = -2; x <= 2; x++) {\n"
                + "        for (int y = -2; y <= 2; y++) {\n"
                + "            sum += texture2D(inputImageTexture, p + vec2(float(x), float(y)) * step);\n"
                + "        }\n"
                + "    }\n"
                + "    gl_FragColor = sum / 25.0;\n"
                + "}";
    }
}
