/*
 * Adds the same signed noise to all three channels of each pixel, scaled by the slider value, in
 * its own shader run by FilterEffect.
 */
package app.media.gpu.effect;

import android.content.Context;

/**
 * Film grain: adds a fixed pseudo-random noise pattern, as strong as the value.
 */
public class GrainEffect extends FilterEffect {
    /**
     * The noise comes only from the texture coordinate, so a pixel gets the same value on every
     * frame; it is centred on 0, within −0.5 to 0.5.
     */
    private static final String SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform lowp float amount;\n"
            + "highp float random(highp vec2 p) {\n"
            + "    return fract(sin(dot(p, vec2(12.9898, 78.233))) * 43758.5453);\n"
            + "}\n"
            + "void main() {\n"
            + "    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    lowp float noise = random(textureCoordinate) - 0.5;\n"
            + "    gl_FragColor = vec4(color.rgb + vec3(noise * amount), color.a);\n"
            + "}";

    public GrainEffect(Context context) {
        super(SHADER);
    }

    @Override
    protected void applyValue(int value) {
        // Slider 0 to 100 gives amount 0 to 0.4, so at 100 the noise moves each channel by up to
        // ±0.2, and at 0 nothing changes.
        setFloat("amount", value / 250.0f);
    }
}
