package com.android.sourceforge.camera.gesture;

/**
 * Sizes of the image and of the view showing it, plus the zoom settings the gesture engine
 * follows.
 */
public class ImageMetrics {
    /**
     * Largest scale relative to the image's own pixels.
     */
    private static final float MAX_SCALE = 2f;
    /**
     * How far scale may pass its limits while the fingers are down: min / 2 to max * 2.
     */
    private static final float ELASTIC_FACTOR = 2f;

    private int imageWidth;
    private int imageHeight;
    private int viewWidth;
    private int viewHeight;
    private boolean zoomable = true;

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageSize(int width, int height) {
        imageWidth = width;
        imageHeight = height;
    }

    public int getViewWidth() {
        return viewWidth;
    }

    public int getViewHeight() {
        return viewHeight;
    }

    public void setViewportSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
    }

    public boolean hasImageSize() {
        return imageWidth > 0 && imageHeight > 0;
    }

    public boolean hasViewSize() {
        return viewWidth > 0 && viewHeight > 0;
    }

    /**
     * Bounds can be worked out only when both sizes are known.
     */
    public boolean isReady() {
        return hasImageSize() && hasViewSize();
    }

    public float getMaxScale() {
        return MAX_SCALE;
    }

    public float getElasticFactor() {
        return ELASTIC_FACTOR;
    }

    /**
     * How far, in pixels, the image may be dragged past its bounds horizontally; none.
     */
    public float getOffsetX() {
        return 0f;
    }

    public float getOffsetY() {
        return 0f;
    }

    /**
     * Whether the largest scale may grow to the fitting scale of a small image; it may not, so a
     * small image is never blown up past MAX_SCALE.
     */
    public boolean allowsExpansion() {
        return false;
    }

    public ScaleMode getScaleMode() {
        return ScaleMode.INSIDE;
    }

    public boolean isZoomable() {
        return zoomable;
    }

    public void setZoomable(boolean zoomable) {
        this.zoomable = zoomable;
    }
}
