package app.media.core.filter;

import app.media.gpu.effect.filter.FilterItem;

/**
 * One-tap auto fix: a gentle lift of the shadows, a little more contrast and saturation.
 */
public class AutoFixFilter extends FilterItem {
    private static final String SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "void main() {\n"
            + "    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    lowp vec3 rgb = pow(color.rgb, vec3(0.9));\n"
            + "    rgb = (rgb - vec3(0.5)) * 1.1 + vec3(0.5);\n"
            + "    lowp float luminance = dot(rgb, vec3(0.2125, 0.7154, 0.0721));\n"
            + "    rgb = mix(vec3(luminance), rgb, 1.15);\n"
            + "    gl_FragColor = vec4(clamp(rgb, 0.0, 1.0), color.a);\n"
            + "}";

    public AutoFixFilter() {
        super(NO_FILTER_VERTEX_SHADER, SHADER);
    }
}
