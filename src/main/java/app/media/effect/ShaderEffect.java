package app.media.effect;

import app.media.gpu.effect.filter.FilterItem;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * A named effect drawn by a library filter or by its own fragment shader; own shaders that sample
 * neighbours read "texelSize".
 */
public class ShaderEffect extends FilterItem {
    private final int nameRes;

    public ShaderEffect(int nameRes, String fragmentShader) {
        super(NO_FILTER_VERTEX_SHADER, fragmentShader);
        this.nameRes = nameRes;
    }

    public ShaderEffect(int nameRes, GPUImageFilter libraryFilter) {
        super(libraryFilter);
        this.nameRes = nameRes;
    }

    @Override
    public int getNameRes() {
        return nameRes;
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        if (getLibraryFilter() == null && width > 0 && height > 0) {
            setFloatVec2("texelSize", new float[]{1.0f / width, 1.0f / height});
        }
    }
}
