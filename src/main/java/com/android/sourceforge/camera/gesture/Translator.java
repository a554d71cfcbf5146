package com.android.sourceforge.camera.gesture;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

/**
 * Range of positions (the image's top-left corner) allowed for a state: an image larger than the
 * view may move until its edge meets the view's edge; a smaller one stays centred.
 */
public class Translator {
    private final RectF bounds = new RectF();
    private final RectF imageRect = new RectF();
    private final Matrix matrix = new Matrix();
    private final PointF point = new PointF();

    /**
     * Works out the bounds for the state's scale and rotation.
     */
    public void update(GestureInfo state, ImageMetrics metrics) {
        // The state's matrix without its translation, so imageRect is relative to (x, y).
        state.getMatrix(matrix);
        matrix.postTranslate(-state.getX(), -state.getY());
        imageRect.set(0f, 0f, metrics.getImageWidth(), metrics.getImageHeight());
        matrix.mapRect(imageRect);
        float viewWidth = metrics.getViewWidth();
        float viewHeight = metrics.getViewHeight();
        if (imageRect.width() <= viewWidth) {
            bounds.left = bounds.right = (viewWidth - imageRect.width()) / 2f - imageRect.left;
        } else {
            bounds.left = viewWidth - imageRect.right;
            bounds.right = -imageRect.left;
        }
        if (imageRect.height() <= viewHeight) {
            bounds.top = bounds.bottom = (viewHeight - imageRect.height()) / 2f - imageRect.top;
        } else {
            bounds.top = viewHeight - imageRect.bottom;
            bounds.bottom = -imageRect.top;
        }
    }

    /**
     * Clamps a position into the bounds widened by panX and panY on each side. The returned point
     * is reused by the next call.
     */
    public PointF translate(float x, float y, float panX, float panY) {
        point.set(ZoomController.clamp(x, bounds.left - panX, bounds.right + panX),
                ZoomController.clamp(y, bounds.top - panY, bounds.bottom + panY));
        return point;
    }

    public RectF getBounds() {
        return bounds;
    }

    /**
     * Moves the state to the centre of its bounds, where a freshly fitted image belongs.
     */
    public static void apply(GestureInfo state, ImageMetrics metrics) {
        Translator translator = new Translator();
        translator.update(state, metrics);
        state.setTranslation(translator.bounds.centerX(), translator.bounds.centerY());
    }
}
