/*
 * Keeps the image and the crop frame in image pixels and maps them to the screen with one scale
 * and offset, which updateFit recomputes whenever the view size or the image changes. Touch deltas
 * are turned back into image pixels by dividing by that scale, so drag, resetCropRect and
 * startCrop never work in screen coordinates. Rotating or flipping replaces the bitmap with a
 * transformed copy and resets the frame to the new size. startCrop rounds and clamps the frame to
 * the bitmap and reports a CropResult whose bitmap is null when nothing could be cut.
 */
package com.zendavo.photoeditor.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows an image fitted into the view with a crop frame over it. Dragging a corner resizes the
 * frame (keeping the aspect ratio when one is fixed), dragging inside moves it. The image can be
 * turned and flipped; startCrop cuts the framed part out and tells the CropListener.
 */
public class CropImageView extends View {
    /**
     * Which part of the frame the current gesture drags; set on ACTION_DOWN and cleared on up or
     * cancel.
     */
    private static final int HANDLE_NONE = 0;
    private static final int HANDLE_MOVE = 1;
    private static final int HANDLE_LEFT_TOP = 2;
    private static final int HANDLE_RIGHT_TOP = 3;
    private static final int HANDLE_LEFT_BOTTOM = 4;
    private static final int HANDLE_RIGHT_BOTTOM = 5;

    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint();
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * In view pixels: the half-size of a corner's hit box, the smallest frame side, and the margin
     * kept around the fitted image.
     */
    private final float touchRadius;
    private final float minCropSize;
    private final float padding;

    private CropListener cropListener;
    private Bitmap bitmap;
    /** The crop frame in image pixels. */
    private final RectF cropRect = new RectF();
    private boolean fixedAspectRatio;
    private int aspectRatioX = 1;
    private int aspectRatioY = 1;
    /** Image to view: scale and offset. */
    private float viewScale = 1;
    private float offsetX;
    private float offsetY;
    private int handle = HANDLE_NONE;
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        touchRadius = 24 * dp;
        minCropSize = 32 * dp;
        padding = 16 * dp;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2 * dp);
        shadePaint.setColor(0x99000000);
        handlePaint.setColor(Color.WHITE);
    }

    public void setCropListener(CropListener listener) {
        cropListener = listener;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // resetCropRect needs only the bitmap, but updateFit returns early until the view has a
        // size; onSizeChanged then completes the fit.
        resetCropRect();
        updateFit();
        requestLayout();
        invalidate();
    }

    public void setFixedAspectRatio(boolean fixed) {
        fixedAspectRatio = fixed;
        // Turning the ratio off keeps the current frame; turning it on resets the frame to the
        // current ratio.
        if (fixed) {
            resetCropRect();
            invalidate();
        }
    }

    public void setAspectRatio(int x, int y) {
        // Zero or negative parts are ignored, which also keeps every later division by
        // aspectRatioY away from zero.
        if (x <= 0 || y <= 0) {
            return;
        }
        aspectRatioX = x;
        aspectRatioY = y;
        if (fixedAspectRatio) {
            resetCropRect();
            invalidate();
        }
    }

    /** Turns the image clockwise by degrees (a multiple of 90); the frame starts over. */
    public void rotate(int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        transform(matrix);
    }

    /** Mirrors the image top to bottom. */
    public void flipVertically() {
        Matrix matrix = new Matrix();
        matrix.postScale(1, -1);
        transform(matrix);
    }

    /** Mirrors the image left to right. */
    public void flipHorizontally() {
        Matrix matrix = new Matrix();
        matrix.postScale(-1, 1);
        transform(matrix);
    }

    private void transform(Matrix matrix) {
        if (bitmap == null) {
            return;
        }
        // A filtered copy of the whole image through the matrix; a 90 degree turn swaps width and
        // height, so the frame and the fit are rebuilt from the new size.
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        resetCropRect();
        updateFit();
        invalidate();
    }

    /**
     * Cuts the framed part out of the (turned and flipped) image and tells the listener.
     */
    public void startCrop() {
        Bitmap result = null;
        if (bitmap != null) {
            // Rounding could put an edge past the image, so the values are clamped: a frame from
            // 0.4 to 1999.6 on a 2000 wide image gives left 0 and width 1999.
            int left = Math.max(0, Math.round(cropRect.left));
            int top = Math.max(0, Math.round(cropRect.top));
            int width = Math.min(bitmap.getWidth() - left, Math.round(cropRect.width()));
            int height = Math.min(bitmap.getHeight() - top, Math.round(cropRect.height()));
            if (width > 0 && height > 0) {
                result = Bitmap.createBitmap(bitmap, left, top, width, height);
            }
        }
        // The listener hears the result even when its bitmap is null, so it can report the
        // failure.
        if (cropListener != null) {
            cropListener.onCropComplete(this, new CropResult(result));
        }
    }

    /**
     * The whole image, or with a fixed ratio the largest frame of that ratio, centred.
     */
    private void resetCropRect() {
        if (bitmap == null) {
            cropRect.setEmpty();
            return;
        }
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        if (fixedAspectRatio) {
            // Fit by width first, then by height if that is too tall: 4000 × 3000 at 16:9 gives
            // 4000 × 2250 with top 375; at 9:16 the width would need 7111 rows, so the frame is
            // 1687.5 × 3000 with left 1156.25.
            float ratio = aspectRatioX / (float) aspectRatioY;
            float frameWidth = width;
            float frameHeight = width / ratio;
            if (frameHeight > height) {
                frameHeight = height;
                frameWidth = height * ratio;
            }
            float left = (width - frameWidth) / 2;
            float top = (height - frameHeight) / 2;
            cropRect.set(left, top, left + frameWidth, top + frameHeight);
        } else {
            cropRect.set(0, 0, width, height);
        }
    }

    private void updateFit() {
        // Before the first layout the view has no size; the fit is done later from onSizeChanged.
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float availableWidth = getWidth() - 2 * padding;
        float availableHeight = getHeight() - 2 * padding;
        // The smaller ratio makes the whole image fit: a 1080 × 1920 view with 48 px padding and a
        // 2000 × 1500 image gives scale 0.492, offsetX 48 and offsetY 591, which centres it.
        viewScale = Math.min(availableWidth / bitmap.getWidth(), availableHeight / bitmap.getHeight());
        offsetX = (getWidth() - bitmap.getWidth() * viewScale) / 2;
        offsetY = (getHeight() - bitmap.getHeight() * viewScale) / 2;
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        updateFit();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        canvas.save();
        canvas.translate(offsetX, offsetY);
        canvas.scale(viewScale, viewScale);
        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        canvas.restore();
        RectF frame = toView(cropRect);
        float imageRight = offsetX + bitmap.getWidth() * viewScale;
        float imageBottom = offsetY + bitmap.getHeight() * viewScale;
        // Shade the image outside the frame.
        canvas.drawRect(offsetX, offsetY, imageRight, frame.top, shadePaint);
        // The top and bottom bands span the full image width; the left and right pieces fill only
        // the space between frame.top and frame.bottom, so no area is shaded twice.
        canvas.drawRect(offsetX, frame.bottom, imageRight, imageBottom, shadePaint);
        canvas.drawRect(offsetX, frame.top, frame.left, frame.bottom, shadePaint);
        canvas.drawRect(frame.right, frame.top, imageRight, frame.bottom, shadePaint);
        canvas.drawRect(frame, framePaint);
        float radius = touchRadius / 4;
        canvas.drawCircle(frame.left, frame.top, radius, handlePaint);
        canvas.drawCircle(frame.right, frame.top, radius, handlePaint);
        canvas.drawCircle(frame.left, frame.bottom, radius, handlePaint);
        canvas.drawCircle(frame.right, frame.bottom, radius, handlePaint);
    }

    private RectF toView(RectF imageRect) {
        // view = offset + image × scale on each axis; onTouchEvent undoes the scale by dividing
        // deltas by viewScale.
        return new RectF(offsetX + imageRect.left * viewScale, offsetY + imageRect.top * viewScale,
                offsetX + imageRect.right * viewScale, offsetY + imageRect.bottom * viewScale);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                handle = findHandle(x, y);
                lastX = x;
                lastY = y;
                // Claiming the gesture only on a hit lets touches outside the frame reach other
                // views; returning false here also means no further events of this gesture arrive.
                return handle != HANDLE_NONE;
            case MotionEvent.ACTION_MOVE:
                if (handle != HANDLE_NONE) {
                    // View-pixel deltas divided by viewScale become image pixels, the units of
                    // cropRect.
                    drag((x - lastX) / viewScale, (y - lastY) / viewScale);
                    lastX = x;
                    lastY = y;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handle = HANDLE_NONE;
                return true;
            default:
                return true;
        }
    }

    private int findHandle(float x, float y) {
        RectF frame = toView(cropRect);
        // Corners are tested before the inside test, so a touch near a corner resizes rather than
        // moves; with a very small frame the corners tested first win.
        if (near(x, y, frame.left, frame.top)) {
            return HANDLE_LEFT_TOP;
        } else if (near(x, y, frame.right, frame.top)) {
            return HANDLE_RIGHT_TOP;
        } else if (near(x, y, frame.left, frame.bottom)) {
            return HANDLE_LEFT_BOTTOM;
        } else if (near(x, y, frame.right, frame.bottom)) {
            return HANDLE_RIGHT_BOTTOM;
        } else if (frame.contains(x, y)) {
            return HANDLE_MOVE;
        }
        return HANDLE_NONE;
    }

    private boolean near(float x, float y, float pointX, float pointY) {
        // A square hit box reaching touchRadius on each side of the point, 48 dp across.
        return Math.abs(x - pointX) <= touchRadius && Math.abs(y - pointY) <= touchRadius;
    }

    /** Applies a drag of (dx, dy) image pixels to the frame. */
    private void drag(float dx, float dy) {
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        if (handle == HANDLE_MOVE) {
            // The move is shortened so no edge leaves the image: with left at 10, a dx of -30
            // becomes -10.
            dx = Math.max(-cropRect.left, Math.min(width - cropRect.right, dx));
            dy = Math.max(-cropRect.top, Math.min(height - cropRect.bottom, dy));
            cropRect.offset(dx, dy);
            return;
        }
        // minCropSize is in view pixels; dividing by the scale keeps the same on-screen minimum,
        // expressed in image pixels.
        float min = minCropSize / viewScale;
        RectF frame = new RectF(cropRect);
        if (handle == HANDLE_LEFT_TOP || handle == HANDLE_LEFT_BOTTOM) {
            // Each moved edge stays inside the image and at least min away from the opposite edge.
            frame.left = Math.max(0, Math.min(frame.right - min, frame.left + dx));
        } else {
            frame.right = Math.min(width, Math.max(frame.left + min, frame.right + dx));
        }
        if (handle == HANDLE_LEFT_TOP || handle == HANDLE_RIGHT_TOP) {
            frame.top = Math.max(0, Math.min(frame.bottom - min, frame.top + dy));
        } else {
            frame.bottom = Math.min(height, Math.max(frame.top + min, frame.bottom + dy));
        }
        if (fixedAspectRatio) {
            // The width leads; the height follows the ratio from the fixed edge, within the image.
            float ratio = aspectRatioX / (float) aspectRatioY;
            float frameHeight = frame.width() / ratio;
            boolean topMoves = handle == HANDLE_LEFT_TOP || handle == HANDLE_RIGHT_TOP;
            // Room from the fixed horizontal edge to the image border, in the direction the moving
            // edge goes.
            float room = topMoves ? frame.bottom : height - frame.top;
            // At 4:3 on a 4000 × 3000 image, dragging the bottom right corner of a frame with left
            // 0 and top 1000 out to right 4000: height 3000 exceeds room 2000, so height becomes
            // 2000, width 2666.7, right 2666.7 and bottom 3000.
            if (frameHeight > room) {
                frameHeight = room;
                float frameWidth = frameHeight * ratio;
                if (handle == HANDLE_LEFT_TOP || handle == HANDLE_LEFT_BOTTOM) {
                    frame.left = frame.right - frameWidth;
                } else {
                    frame.right = frame.left + frameWidth;
                }
            }
            if (topMoves) {
                frame.top = frame.bottom - frameHeight;
            } else {
                frame.bottom = frame.top + frameHeight;
            }
        }
        // The changes were made on a copy, so cropRect takes only the final, clamped frame.
        cropRect.set(frame);
    }
}
