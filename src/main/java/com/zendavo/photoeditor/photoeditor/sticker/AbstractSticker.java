/*
 * Positions a drawable on screen through one Matrix that maps the sticker's local coordinates,
 * from (0,0) to (getWidth(), getHeight()), onto the screen. Subclasses supply the drawing and the
 * size. This class keeps the matrix, the flip flags and a border width. From these it works out
 * hit testing, on-screen width, the mapped centre and the corner order. The float arrays are
 * scratch buffers that every call reuses instead of allocating new ones.
 */
package com.zendavo.photoeditor.photoeditor.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A sticker is a wrapper of a drawable
 */
public abstract class AbstractSticker {

    /**
     * Buffer for Matrix.getValues, filled by both containsPoint and getScale before they read
     * single entries.
     */
    private final float[] matrixValues = new float[9];
    private boolean flippedVertically;
    private boolean flippedHorizontally;
    private final float[] mappedCorners = new float[8];
    private final float[] mappedPoint = new float[2];
    private final float[] cornerPoints = new float[8];
    private final float[] transformedCorners = new float[8];
    private float borderWidth;
    private final RectF bounds = new RectF();
    /**
     * This is the sticker-to-screen transform. getMatrix hands out this same instance, so edits to
     * the returned object move the sticker.
     */
    private final Matrix matrix = new Matrix();

    //去掉旋转后，判断点(x,y)是否落在贴纸四个角的范围内
    public boolean containsPoint(float[] point) {

        Matrix unrotateMatrix = new Matrix();
        matrix.getValues(matrixValues);
        // With rotation θ and uniform scale s, MSCALE_X is s·cos θ and MSKEW_X is −s·sin θ. So
        // atan2 gives −θ, and this matrix rotates by −θ about the origin, cancelling the sticker's
        // rotation.
        unrotateMatrix.setRotate(-(float) Math.toDegrees(-Math.atan2(matrixValues[Matrix.MSKEW_X], matrixValues[Matrix.MSCALE_X])));

        fillCornerPoints(cornerPoints);

        // The corners go to screen space first and then through the inverse rotation. With no skew
        // in the matrix, this leaves an axis-aligned box.
        matrix.mapPoints(transformedCorners, cornerPoints);
        unrotateMatrix.mapPoints(mappedCorners, transformedCorners);

        // The touch point gets the same inverse rotation, so it is compared in the same frame as
        // the corners. point needs at least two entries.
        unrotateMatrix.mapPoints(mappedPoint, point);

        // Starting from an inverted, infinite box lets the first corner set all four edges.
        bounds.set(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.NEGATIVE_INFINITY,
                Float.NEGATIVE_INFINITY);

        for (int i = 1; i < mappedCorners.length; i += 2) {
            float x = mappedCorners[i - 1];
            // Rounding to one decimal absorbs float noise from the two mappings. For example,
            // 12.3499 becomes round(123.499) / 10 = 12.3.
            x = (float) Math.round(x * 10) / 10;
            float y = mappedCorners[i];
            y = (float) Math.round(y * 10) / 10;

            bounds.left = x < bounds.left ? x : bounds.left;
            bounds.top = y < bounds.top ? y : bounds.top;

            bounds.right = x > bounds.right ? x : bounds.right;
            bounds.bottom = y > bounds.bottom ? y : bounds.bottom;
        }

        // After sort, RectF.contains counts points on the left and top edges as inside, but not
        // points on the right and bottom edges.
        bounds.sort();

        return bounds.contains(mappedPoint[0], mappedPoint[1]);
    }

    public abstract void draw(Canvas canvas);

    public abstract Drawable getDrawable();

    //返回此sticker的长
    public abstract int getWidth();

    //返回此sticker的高
    public abstract int getHeight();
    //计算贴纸当前缩放后的宽度
    public float getScale() {
        Matrix my_matrix = matrix;

        my_matrix.getValues(matrixValues);
        // This is the length of the mapped x axis, which rotation does not change. Scale 2 turned
        // 90° gives MSCALE_X 0 and MSKEW_Y 2, so the result is 2, and a 100 px wide sticker
        // reports 200.
        float xScale = (float) Math.sqrt(Math.pow(matrixValues[Matrix.MSCALE_X],2) +
                Math.pow(matrixValues[Matrix.MSKEW_Y], 2));

        float scaleFactor = xScale * getWidth();
        return scaleFactor;
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public AbstractSticker setMatrix(Matrix matrix) {
        // Copies the values, so later changes to the argument do not reach the sticker.
        this.matrix.set(matrix);
        return this;
    }

    /** 将贴纸中心点从贴纸坐标系映射到屏幕坐标系上
     */
    public void mapCenterPoint(PointF point, float[] dst, float[] src) {

        // The local centre (width / 2, height / 2) is mapped through the matrix. src and dst need
        // two entries each, and the screen result ends up in both dst and point.
        point.set(getWidth() * 1.0f / 2, getHeight() * 1.0f / 2);
        src[0] = point.x;
        src[1] = point.y;
        matrix.mapPoints(dst, src);
        point.set(dst[0], dst[1]);
    }

    public void mapPoints(float[] dst, float[] src) {
        matrix.mapPoints(dst, src);
    }

    public float getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(float border) {
        borderWidth = border;
    }

    public boolean isFlippedHorizontally() {
        return flippedHorizontally;
    }

    public AbstractSticker setFlippedHorizontally(boolean flipHorizontally) {
        this.flippedHorizontally = flipHorizontally;
        return this;
    }

    public boolean isFlippedVertically() {
        return flippedVertically;
    }

    public AbstractSticker setFlippedVertically(boolean flippedVertically) {
        this.flippedVertically = flippedVertically;
        return this;
    }

    //由sticker的长宽，来确定四个角点
    public void fillCornerPoints(float[] dst) {
        // Each flip swaps the local x values (0 and width) or the y values (0 and height). The
        // slots left-top, right-top, left-bottom, right-bottom then follow the image as drawn. dst
        // needs eight entries.
        if (!flippedHorizontally) {
            if (!flippedVertically) {
                // left-top, right-top, left-bottom, right-bottom
                dst[0] = 0;
                dst[1] = 0;
                dst[2] = getWidth();
                dst[3] = 0;
                dst[4] = 0;
                dst[5] = getHeight();
                dst[6] = getWidth();
                dst[7] = getHeight();
            } else {
                dst[0] = 0;
                dst[1] = getHeight();
                dst[2] = getWidth();
                dst[3] = getHeight();
                dst[4] = 0;
                dst[5] = 0;
                dst[6] = getWidth();
                dst[7] = 0;
            }
        } else {
            if (!flippedVertically) {
                dst[0] = getWidth();
                dst[1] = 0;
                dst[2] = 0;
                dst[3] = 0;
                dst[4] = getWidth();
                dst[5] = getHeight();
                dst[6] = 0;
                dst[7] = getHeight();
            } else {
                dst[0] = getWidth();
                dst[1] = getHeight();
                dst[2] = 0;
                dst[3] = getHeight();
                dst[4] = getWidth();
                dst[5] = 0;
                dst[6] = 0;
                dst[7] = 0;
            }
        }
    }

}
