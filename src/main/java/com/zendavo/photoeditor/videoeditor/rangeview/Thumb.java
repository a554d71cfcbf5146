package com.zendavo.photoeditor.videoeditor.rangeview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;

/**
 * One draggable thumb of the range bar. It is drawn with its normal or pressed image, or as a
 * circle in the normal or pressed colour when a radius is given.
 */
class Thumb {
    /**
     * Touches this far from the thumb center still grab it, in dp.
     */
    private static final float TARGET_RADIUS_DP = 24;

    private final Bitmap imageNormal;
    private final Bitmap imagePressed;
    private final float halfWidth;
    private final float halfHeight;
    private final float targetRadius;
    private final float y;
    private final boolean useBitmap;
    private final float radius;
    private final Paint paintNormal;
    private final Paint paintPressed;
    private float x;
    private boolean pressed;

    Thumb(Context context, float y, int colorNormal, int colorPressed, float radiusDp, int normalRes, int pressedRes) {
        Resources res = context.getResources();
        this.y = y;
        imageNormal = BitmapFactory.decodeResource(res, normalRes);
        imagePressed = BitmapFactory.decodeResource(res, pressedRes);
        // A radius of -1 (the default) means the images are drawn.
        useBitmap = radiusDp == -1 && imageNormal != null && imagePressed != null;
        radius = radiusDp == -1 ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, res.getDisplayMetrics())
                : TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radiusDp, res.getDisplayMetrics());
        if (useBitmap) {
            halfWidth = imageNormal.getWidth() / 2f;
            halfHeight = imageNormal.getHeight() / 2f;
        } else {
            halfWidth = radius;
            halfHeight = radius;
        }
        targetRadius = Math.max(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TARGET_RADIUS_DP,
                res.getDisplayMetrics()), halfWidth);
        paintNormal = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintNormal.setColor(colorNormal);
        paintPressed = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintPressed.setColor(colorPressed);
    }

    float getHalfWidth() {
        return halfWidth;
    }

    float getPosition() {
        return x;
    }

    void setPosition(float x) {
        this.x = x;
    }

    boolean isPressed() {
        return pressed;
    }

    void press() {
        pressed = true;
    }

    void release() {
        pressed = false;
    }

    /**
     * Whether a touch at (x, y) grabs this thumb.
     */
    boolean isInTargetZone(float x, float y) {
        return Math.abs(x - this.x) <= targetRadius && Math.abs(y - this.y) <= targetRadius;
    }

    void draw(Canvas canvas) {
        if (useBitmap) {
            Bitmap bitmap = pressed ? imagePressed : imageNormal;
            canvas.drawBitmap(bitmap, x - halfWidth, y - halfHeight, null);
        } else {
            canvas.drawCircle(x, y, radius, pressed ? paintPressed : paintNormal);
        }
    }
}
