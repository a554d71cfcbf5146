/*
 * Blends the picture towards white near every edge and keeps its alpha, using the library's
 * default vertex shader.
 */
package app.media.image;

import android.content.Context;

import app.media.gpu.effect.filter.FilterItem;

/**
 * Shader frame: a soft white border that fades into the picture.
 */
public class FrameFilterTen extends FilterItem {
    /**
     * edge holds each pixel's distance to the nearest left or right and top or bottom edge in
     * texture units. White is full at the border and gone 0.08 in, so at 0.04 the mix is half
     * white.
     */
    private static final String SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "void main() {\n"
            + "    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    highp vec2 edge = min(textureCoordinate, 1.0 - textureCoordinate);\n"
            + "    lowp float white = 1.0 - smoothstep(0.0, 0.08, min(edge.x, edge.y));\n"
            + "    gl_FragColor = vec4(mix(color.rgb, vec3(1.0), white), color.a);\n"
            + "}";

    public FrameFilterTen(Context context) {
        super(NO_FILTER_VERTEX_SHADER, SHADER);
    }
}
