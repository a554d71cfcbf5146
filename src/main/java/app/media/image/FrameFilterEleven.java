/*
 * Keeps the picture inside an ellipse that touches the four edge midpoints and blends it to black
 * outside, with the library's default vertex shader.
 */
package app.media.image;

import android.content.Context;

import app.media.gpu.effect.filter.FilterItem;

/**
 * Shader frame: an oval window with black outside it.
 */
public class FrameFilterEleven extends FilterItem {
    /**
     * d is 0 at the centre, 1.0 at each edge midpoint and about 1.41 at a corner; the blend to
     * black runs from 0.92 to 1.0, and alpha is kept.
     */
    private static final String SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "void main() {\n"
            + "    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    highp float d = length((textureCoordinate - vec2(0.5)) * 2.0);\n"
            + "    lowp float black = smoothstep(0.92, 1.0, d);\n"
            + "    gl_FragColor = vec4(mix(color.rgb, vec3(0.0), black), color.a);\n"
            + "}";

    public FrameFilterEleven(Context context) {
        super(NO_FILTER_VERTEX_SHADER, SHADER);
    }
}
