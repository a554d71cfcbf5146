package app.media.base.blur;

import android.content.Context;

/**
 * Turns everything outside a sharp circle into square blocks; the strength is the block size as a
 * fraction of the image width.
 */
public class MosaicBlurEffect extends BlurEffect {
    private static final String SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform highp vec2 center;\n"
            + "uniform highp float radius;\n"
            + "uniform highp float strength;\n"
            + "uniform highp float aspect;\n"
            + "void main() {\n"
            + "    highp vec2 p = textureCoordinate;\n"
            + "    highp float d = distance(vec2(p.x, p.y * aspect), vec2(center.x, center.y * aspect));\n"
            + "    highp vec2 block = vec2(strength, strength / aspect);\n"
            + "    highp vec2 blocked = block * (floor(p / block) + 0.5);\n"
            + "    gl_FragColor = texture2D(inputImageTexture, d < radius ? p : blocked);\n"
            + "}";

    public MosaicBlurEffect(Context context) {
        super(context, SHADER, 0.0102f);
    }
}
