package app.media.gpu.effect;

import app.media.gpu.effect.filter.FilterItem;

/**
 * One effect of the effect panel: a filter driven by a slider value of 0 to 100, where the default
 * 0 leaves the image as it is. Effects that sample neighbours get the texel size as "texelSize".
 */
public abstract class FilterEffect extends FilterItem {
    private int value;

    protected FilterEffect(String fragmentShader) {
        super(NO_FILTER_VERTEX_SHADER, fragmentShader);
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
    protected void onInitialized() {
        super.onInitialized();
        applyValue(value);
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        if (width > 0 && height > 0) {
            setFloatVec2("texelSize", new float[]{1.0f / width, 1.0f / height});
        }
    }

    /**
     * Pushes the slider value into the shader.
     */
    protected abstract void applyValue(int value);
}
