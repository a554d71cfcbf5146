/*
 * Touches go to a scale detector and a gesture detector. Both change only the transform matrix
 * (pinch zoom, pan, double-tap zoom), and each change ends in apply. apply multiplies the base
 * matrix by the transform, shifts the result so the picture leaves no avoidable gaps, and hands it
 * to the view. update rebuilds the base matrix whenever the drawable, the frame or the scale type
 * changes, then calls apply. apply writes its edge shifts back into the transform, so later
 * gestures start from the shifted position.
 */
package com.zendavo.photoeditor.view.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * The zoom and pan state of a {@link PhotoView}: a base matrix that fits the drawable by the scale
 * type, and a transform matrix of the user's zoom and pan on top of it.
 */
public class PhotoViewAttacher {
    /**
     * Scales of the transform matrix alone: 1 means the picture is at the size the base matrix
     * fits it to.
     */
    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private final PhotoView view;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix transformMatrix = new Matrix();
    /**
     * Rebuilt on every apply and passed to setImageMatrix.
     */
    private final Matrix drawMatrix = new Matrix();
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;
    private boolean zoomable = true;

    PhotoViewAttacher(PhotoView view) {
        this.view = view;
        gestureDetector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // This fires only once a double tap can no longer follow, so a double tap does not
                // also count as a click.
                PhotoViewAttacher.this.view.performClick();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Two-finger movement during a pinch is left to the scale detector.
                if (!zoomable || scaleDetector.isInProgress()) {
                    return false;
                }
                // The distances are the previous position minus the current one, so they are
                // negated to follow the finger: a 10 px move to the right gives distanceX -10 and
                // a shift of +10.
                transformMatrix.postTranslate(-distanceX, -distanceY);
                apply();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!zoomable) {
                    return false;
                }
                // The zoom toggles about the tapped point. At scale 1 the factor is 2/1 = 2,
                // giving 2x. At scale 3 the factor is 1/3, which returns the picture to 1x.
                float scale = getScale() > MIN_SCALE ? MIN_SCALE / getScale() : DOUBLE_TAP_SCALE / getScale();
                transformMatrix.postScale(scale, scale, e.getX(), e.getY());
                apply();
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(view.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (!zoomable) {
                    return false;
                }
                float factor = detector.getScaleFactor();
                // The factor is reduced so the result stays within 1x to 4x. For example, at scale
                // 3.5 a pinch factor of 1.5 would give 5.25, so the target is clamped to 4 and the
                // factor becomes 4/3.5 ≈ 1.14.
                float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, getScale() * factor));
                factor = target / getScale();
                transformMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                apply();
                return true;
            }
        });
    }

    /**
     * A copy of the user's zoom and pan.
     */
    public Matrix getTransformMatrix() {
        return new Matrix(transformMatrix);
    }

    /**
     * Applies a zoom and pan returned by {@link #getTransformMatrix()}; null resets it.
     */
    public void setTransformMatrix(Matrix matrix) {
        if (matrix == null) {
            transformMatrix.reset();
        } else {
            transformMatrix.set(matrix);
        }
        apply();
    }

    ImageView.ScaleType getScaleType() {
        return scaleType;
    }

    void setScaleType(ImageView.ScaleType scaleType) {
        // MATRIX is skipped because the view always keeps MATRIX itself. The same type does not
        // trigger a rebuild.
        if (scaleType != null && scaleType != ImageView.ScaleType.MATRIX && scaleType != this.scaleType) {
            this.scaleType = scaleType;
            update();
        }
    }

    void setZoomable(boolean zoomable) {
        this.zoomable = zoomable;
        if (!zoomable) {
            // Turning zoom off drops any zoom and pan the user has made.
            transformMatrix.reset();
        }
        update();
    }

    boolean onTouch(MotionEvent event) {
        // The scale detector runs first so that isInProgress is current when onScroll checks it.
        // Every event is consumed.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    private float getScale() {
        float[] values = new float[9];
        transformMatrix.getValues(values);
        // The length of the first column is the x scale. Only scales and translations are applied
        // here, so it equals MSCALE_X.
        return (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
    }

    /**
     * Recomputes the base matrix for the current drawable, view size and scale type.
     */
    void update() {
        Drawable drawable = view.getDrawable();
        int viewWidth = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
        int viewHeight = view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
        baseMatrix.reset();
        // When the drawable or the view has no size, the base stays identity.
        if (drawable != null && viewWidth > 0 && viewHeight > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            float drawableWidth = drawable.getIntrinsicWidth();
            float drawableHeight = drawable.getIntrinsicHeight();
            float widthScale = viewWidth / drawableWidth;
            float heightScale = viewHeight / drawableHeight;
            float scale;
            // For example, a view of 1000x500 and a drawable of 2000x2000 give widthScale 0.5 and
            // heightScale 0.25. The default fit uses 0.25, drawing 500x500 offset by (250, 0).
            // CENTER_CROP uses 0.5, drawing 1000x1000 offset by (0, -250). Scale types not listed
            // fall into the uniform fit.
            switch (scaleType) {
                case CENTER:
                    scale = 1f;
                    break;
                case CENTER_CROP:
                    scale = Math.max(widthScale, heightScale);
                    break;
                case CENTER_INSIDE:
                    scale = Math.min(1f, Math.min(widthScale, heightScale));
                    break;
                default:
                    scale = Math.min(widthScale, heightScale);
                    break;
            }
            baseMatrix.postScale(scale, scale);
            baseMatrix.postTranslate((viewWidth - drawableWidth * scale) / 2f, (viewHeight - drawableHeight * scale) / 2f);
        }
        apply();
    }

    /**
     * Keeps the picture from leaving gaps it need not leave, then shows the combined matrix.
     */
    private void apply() {
        Drawable drawable = view.getDrawable();
        if (drawable != null) {
            // The transform is concatenated after the base, so zoom focus points and pans are in
            // view coordinates.
            drawMatrix.set(baseMatrix);
            drawMatrix.postConcat(transformMatrix);
            RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawMatrix.mapRect(rect);
            int viewWidth = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
            int viewHeight = view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
            float dx = correction(rect.left, rect.right, viewWidth);
            float dy = correction(rect.top, rect.bottom, viewHeight);
            if (dx != 0 || dy != 0) {
                // The shift is stored in the transform as well, so it lasts beyond this frame.
                transformMatrix.postTranslate(dx, dy);
                drawMatrix.postTranslate(dx, dy);
            }
        } else {
            drawMatrix.set(transformMatrix);
        }
        view.setImageMatrix(drawMatrix);
    }

    /**
     * The shift along one axis that centers a picture smaller than the view, or closes a gap at
     * one edge of a larger one.
     */
    private static float correction(float start, float end, int size) {
        // For example, with a size of 1000: a picture from 100 to 600 fits, so the shift is 500/2
        // - 100 = 150. A picture from 50 to 1200 gets -50 to close the left gap. A picture from
        // -300 to 900 gets +100 to close the right gap.
        if (end - start <= size) {
            return (size - (end - start)) / 2f - start;
        }
        if (start > 0) {
            return -start;
        }
        if (end < size) {
            return size - end;
        }
        return 0;
    }
}
