/*
 * Brightens each pixel by the strength of the edges around it, through its own shader in
 * FilterEffect. FilterEffect sets texelSize from the output size, so neighbours are one pixel
 * apart, and it pushes the slider value as glow.
 */
package app.media.gpu.effect;

import android.content.Context;

/**
 * Finds the edges (Sobel) and adds them back as a glow.
 */
public class EdgeGlowEffect extends FilterEffect {
    /**
     * h and v are Sobel sums over the 3x3 neighbourhood of luminance; on a flat area both are 0
     * and the colour is unchanged. Where luminance steps from 0 on the left to 1 on the right, h
     * is 1 + 2 + 1 = 4, so at glow 1 the colour is multiplied by 1 + 4 × 2 = 9.
     */
    private static final String SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform highp vec2 texelSize;\n"
            + "uniform lowp float glow;\n"
            + "lowp float lum(highp vec2 offset) {\n"
            + "    return dot(texture2D(inputImageTexture, textureCoordinate + offset * texelSize).rgb, vec3(0.299, 0.587, 0.114));\n"
            + "}\n"
            + "void main() {\n"
            + "    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    lowp float h = -lum(vec2(-1.0, -1.0)) - 2.0 * lum(vec2(-1.0, 0.0)) - lum(vec2(-1.0, 1.0))\n"
            + "        + lum(vec2(1.0, -1.0)) + 2.0 * lum(vec2(1.0, 0.0)) + lum(vec2(1.0, 1.0));\n"
            + "    lowp float v = -lum(vec2(-1.0, -1.0)) - 2.0 * lum(vec2(0.0, -1.0)) - lum(vec2(1.0, -1.0))\n"
            + "        + lum(vec2(-1.0, 1.0)) + 2.0 * lum(vec2(0.0, 1.0)) + lum(vec2(1.0, 1.0));\n"
            + "    lowp float edge = length(vec2(h, v));\n"
            + "    gl_FragColor = vec4(color.rgb + color.rgb * edge * glow * 2.0, color.a);\n"
            + "}";

    public EdgeGlowEffect(Context context) {
        super(SHADER);
    }

    @Override
    protected void applyValue(int value) {
        // Slider 0 to 100 gives glow 0 to 1; at 50 a pixel on an edge of strength 1 is doubled (1
        // + 1 × 0.5 × 2).
        setFloat("glow", value / 100.0f);
    }
}
