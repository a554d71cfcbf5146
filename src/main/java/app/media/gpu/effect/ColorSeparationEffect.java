/*
 * Takes red from a point to the right and blue from a point to the left of each pixel, keeping
 * green and alpha in place. The slider value sets the distance in its own shader; FilterEffect
 * applies it again whenever the shader is initialised.
 */
package app.media.gpu.effect;

import android.content.Context;

/**
 * Shifts the red channel one way and the blue channel the other, as a misregistered print.
 */
public class ColorSeparationEffect extends FilterEffect {
    /**
     * Offset is in texture units, a fraction of the image width, so the shift in pixels grows with
     * image size.
     */
    private static final String SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform highp float offset;\n"
            + "void main() {\n"
            + "    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    lowp float red = texture2D(inputImageTexture, textureCoordinate + vec2(offset, 0.0)).r;\n"
            + "    lowp float blue = texture2D(inputImageTexture, textureCoordinate - vec2(offset, 0.0)).b;\n"
            + "    gl_FragColor = vec4(red, color.g, blue, color.a);\n"
            + "}";

    public ColorSeparationEffect(Context context) {
        super(SHADER);
    }

    @Override
    protected void applyValue(int value) {
        // The 0 to 100 slider maps to an offset of 0 to 0.05: at 100 each channel is read 5% of
        // the width away, at 0 the image is unchanged.
        setFloat("offset", value / 2000.0f);
    }
}
