package com.android.sourceforge.camera.gesture;

import android.graphics.Matrix;

/**
 * Position, scale and rotation of an image inside its view, kept as a matrix. x and y are where
 * the image's top-left corner lands; scale and rotation (degrees) pivot on that corner.
 */
public class GestureInfo {
    /**
     * Values closer than this are treated as equal.
     */
    private static final float EPSILON = 0.001f;

    private final Matrix matrix = new Matrix();
    private final float[] values = new float[9];

    private float x;
    private float y;
    private float scale = 1f;
    private float rotation;

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getScale() {
        return scale;
    }

    public float getRotation() {
        return rotation;
    }

    /**
     * Copies this state's matrix into the given one.
     */
    public void getMatrix(Matrix out) {
        out.set(matrix);
    }

    public void translateBy(float dx, float dy) {
        matrix.postTranslate(dx, dy);
        updateFromMatrix(false, false);
    }

    public void setTranslation(float x, float y) {
        matrix.postTranslate(-this.x + x, -this.y + y);
        updateFromMatrix(false, false);
    }

    /**
     * Scales to the given absolute scale, keeping the pivot point (in view coordinates) in place.
     */
    public void setScale(float scale, float pivotX, float pivotY) {
        float factor = scale / this.scale;
        matrix.postScale(factor, factor, pivotX, pivotY);
        updateFromMatrix(true, false);
    }

    /**
     * Rotates to the given absolute angle in degrees around the pivot point.
     */
    public void setRotation(float rotation, float pivotX, float pivotY) {
        matrix.postRotate(rotation - this.rotation, pivotX, pivotY);
        updateFromMatrix(false, true);
    }

    public void set(float x, float y, float scale, float rotation) {
        matrix.reset();
        if (scale != 1f) {
            matrix.postScale(scale, scale);
        }
        if (rotation != 0f) {
            matrix.postRotate(rotation);
        }
        matrix.postTranslate(x, y);
        this.x = x;
        this.y = y;
        this.scale = scale;
        this.rotation = rotation;
    }

    public void set(GestureInfo other) {
        x = other.x;
        y = other.y;
        scale = other.scale;
        rotation = other.rotation;
        matrix.set(other.matrix);
    }

    public GestureInfo copy() {
        GestureInfo copy = new GestureInfo();
        copy.set(this);
        return copy;
    }

    public static boolean sameValue(float a, float b) {
        return a >= b - EPSILON && a <= b + EPSILON;
    }

    /**
     * Reads translation always, and scale and rotation only when they were changed, so rounding
     * in the matrix does not creep into values that were not touched.
     */
    private void updateFromMatrix(boolean updateScale, boolean updateRotation) {
        matrix.getValues(values);
        x = values[Matrix.MTRANS_X];
        y = values[Matrix.MTRANS_Y];
        if (updateScale) {
            scale = (float) Math.hypot(values[Matrix.MSKEW_Y], values[Matrix.MSCALE_Y]);
        }
        if (updateRotation) {
            rotation = (float) Math.toDegrees(Math.atan2(values[Matrix.MSKEW_Y], values[Matrix.MSCALE_Y]));
        }
    }
}
