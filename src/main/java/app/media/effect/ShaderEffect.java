package app.media.effect;

import app.media.gpu.effect.filter.FilterItem;

/**
 * A named effect with its own fragment shader; shaders that sample neighbours read "texelSize".
 */
public class ShaderEffect extends FilterItem {
    private final int nameRes;

    public ShaderEffect(int nameRes, String fragmentShader) {
        super(NO_FILTER_VERTEX_SHADER, fragmentShader);
        this.nameRes = nameRes;
    }

    @Override
    public int getNameRes() {
        return nameRes;
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        if (width > 0 && height > 0) {
            setFloatVec2("texelSize", new float[]{1.0f / width, 1.0f / height});
        }
    }
}
