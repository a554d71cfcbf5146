/*
 * Paints hard bands along the edges of the picture and keeps its alpha, using the library's
 * default vertex shader.
 */
package app.media.image;

import android.content.Context;

import app.media.gpu.effect.filter.FilterItem;

/**
 * Shader frame: a black border with a thin white line inside it, like a print mount.
 */
public class FrameFilterTwelve extends FilterItem {
    /**
     * e is the distance to the nearest edge in texture units: black below 0.04, white from 0.04 up
     * to 0.05, the picture beyond. The bands are fractions of each axis, so on a non-square
     * picture the side and top bands differ in pixels.
     */
    private static final String SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "void main() {\n"
            + "    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    highp vec2 edge = min(textureCoordinate, 1.0 - textureCoordinate);\n"
            + "    highp float e = min(edge.x, edge.y);\n"
            + "    lowp vec3 rgb = e < 0.04 ? vec3(0.0) : (e < 0.05 ? vec3(1.0) : color.rgb);\n"
            + "    gl_FragColor = vec4(rgb, color.a);\n"
            + "}";

    public FrameFilterTwelve(Context context) {
        super(NO_FILTER_VERTEX_SHADER, SHADER);
    }
}
