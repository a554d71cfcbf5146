package app.media.gpu.effect;

import app.media.gpu.effect.filter.FilterItem;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * One effect of the effect panel: a filter driven by a slider value of 0 to 100, where the default
 * 0 leaves the image as it is. It wraps a library filter, or draws its own shader; own shaders
 * that sample neighbours get the texel size as "texelSize".
 */
public abstract class FilterEffect extends FilterItem {
    private int value;

    protected FilterEffect(String fragmentShader) {
        super(NO_FILTER_VERTEX_SHADER, fragmentShader);
        value = getDefaultValue();
    }

    protected FilterEffect(GPUImageFilter libraryFilter) {
        super(libraryFilter);
        value = getDefaultValue();
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
        applyValue(value);
    }

    public int getDefaultValue() {
        return 0;
    }

    public boolean isDefaultValue() {
        return value == getDefaultValue();
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        if (getLibraryFilter() == null) {
            applyValue(value);
        }
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        if (getLibraryFilter() == null && width > 0 && height > 0) {
            setFloatVec2("texelSize", new float[]{1.0f / width, 1.0f / height});
        }
    }

    /**
     * Pushes the slider value into the shader or the library filter (which keeps it).
     */
    protected abstract void applyValue(int value);
}
