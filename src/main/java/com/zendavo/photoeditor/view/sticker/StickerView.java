/*
 * Draws a background drawable under a list of image stickers and lets one sticker at a time be
 * selected, dragged and edited through corner handles. applyConfig links a StickerConfig to this
 * view and fits it into its cell with place, which runs again on each size change for stickers not
 * yet placed. onTouchEvent sends a down to a handle of the selected sticker first, else to the
 * topmost sticker under the finger, which moves to the end of the list. Moves past the touch slop
 * drag the selected sticker or feed the grabbed handle, and an up without such movement counts as
 * a tap.
 */
package com.zendavo.photoeditor.view.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.zendavo.photoeditor.puzzle.editor.free.CellRect;

import java.util.ArrayList;
import java.util.List;

/**
 * A background picture with image stickers over it. A touch selects the sticker under the finger
 * and drags it; the selected sticker shows an outline and the corner handles set with
 * {@link #setStickers(List)}; a tap on a sticker tells its listener.
 */
public class StickerView extends View {
    /**
     * Drawing order: later entries are drawn on top and are checked first by findSticker.
     */
    private final List<StickerConfig> stickers = new ArrayList<>();
    private List<StickerItem> handles = new ArrayList<>();
    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Distance in pixels a finger must travel from the down point before a touch counts as a drag
     * rather than a tap.
     */
    private final int touchSlop;
    private Drawable background;
    /**
     * Sticker whose outline and handles are drawn; null when the last down hit no sticker.
     */
    private StickerConfig selected;
    /**
     * Handle grabbed by the current down; while it is set, moves and the up go to its handler
     * instead of dragging the sticker.
     */
    private StickerItem activeHandle;
    private boolean moved;
    private float downX;
    private float downY;
    /**
     * Position of the previous event, so each move translates by the step since then.
     */
    private float lastX;
    private float lastY;

    public StickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setColor(0xFFFFFFFF);
        outlinePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * The corner handles of the selected sticker.
     */
    public void setStickers(List<StickerItem> handles) {
        // Copied, so later changes to the caller's list do not change the handles drawn.
        this.handles = new ArrayList<>(handles);
        invalidate();
    }

    /**
     * Sets the background picture, drawn over the whole view under the stickers.
     */
    public void addSticker(Drawable drawable) {
        background = drawable;
        invalidate();
    }

    /**
     * Adds an image sticker. Once the view has a size and the sticker a picture, the picture is
     * fitted into the cell, which gives its center and width as fractions of the view, its
     * height to width ratio and its rotation in degrees.
     */
    public void applyConfig(StickerConfig config, CellRect cell) {
        config.view = this;
        config.cell = cell;
        stickers.add(config);
        place(config);
        invalidate();
    }

    /**
     * Takes the sticker out of the view and tells its listener.
     */
    public void removeSticker(StickerConfig config) {
        // A sticker that is not in the list is left alone, and its listener is not told.
        if (!stickers.remove(config)) {
            return;
        }
        if (selected == config) {
            selected = null;
        }
        // Detached, so the config's update() no longer redraws this view.
        config.view = null;
        invalidate();
        if (config.getStickerListener() != null) {
            config.getStickerListener().removeItem();
        }
    }

    /**
     * The background and stickers as a bitmap of the view's size, without outline or handles;
     * null before the view has a size.
     */
    public Bitmap snapshot() {
        if (getWidth() <= 0 || getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Only the content is drawn here, so the outline and handles of a selected sticker stay
        // out of the bitmap.
        drawContent(canvas);
        return bitmap;
    }

    void place(StickerConfig config) {
        Drawable drawable = config.getDrawable();
        CellRect cell = config.cell;
        // A placed sticker keeps its matrix, so a resize or a new picture does not refit it; the
        // others wait until the view has a size and the picture a positive intrinsic size.
        if (config.placed || cell == null || drawable == null || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        float drawableWidth = drawable.getIntrinsicWidth();
        float drawableHeight = drawable.getIntrinsicHeight();
        if (drawableWidth <= 0 || drawableHeight <= 0) {
            return;
        }
        float boxWidth = cell.width * getWidth();
        // A ratio of zero or less keeps the picture's own aspect. For example, with a 1000x800
        // view, cell width 0.5, center 0.5, 0.5 and a 200x100 picture, the box is 500x250, the
        // scale is 2.5, and the picture is translated to 250, 275 so it is centered on 500, 400.
        float boxHeight = boxWidth * (cell.ratio > 0 ? cell.ratio : drawableHeight / drawableWidth);
        float scale = Math.min(boxWidth / drawableWidth, boxHeight / drawableHeight);
        float centerX = cell.centerX * getWidth();
        float centerY = cell.centerY * getHeight();
        Matrix matrix = config.getMatrix();
        matrix.reset();
        matrix.postScale(scale, scale);
        matrix.postTranslate(centerX - drawableWidth * scale / 2, centerY - drawableHeight * scale / 2);
        // Rotation comes last and turns about the cell center, so the center stays where the cell
        // puts it.
        matrix.postRotate(cell.rotate, centerX, centerY);
        config.placed = true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Fits the stickers that were added before the view had a size.
        for (StickerConfig config : stickers) {
            place(config);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawContent(canvas);
        if (selected != null && selected.getDrawable() != null) {
            float[] corners = corners(selected);
            for (int i = 0; i < 4; i++) {
                // Next corner around the outline: top left to top right, to bottom right, to
                // bottom left and back, which closes the shape even when the sticker is rotated.
                int next = new int[]{1, 3, 0, 2}[i];
                canvas.drawLine(corners[i * 2], corners[i * 2 + 1], corners[next * 2], corners[next * 2 + 1], outlinePaint);
            }
            for (StickerItem handle : handles) {
                handle.draw(canvas, cornerPosition(selected, handle.getCorner()));
            }
        }
    }

    private void drawContent(Canvas canvas) {
        if (background != null) {
            background.setBounds(0, 0, getWidth(), getHeight());
            background.draw(canvas);
        }
        for (StickerConfig config : stickers) {
            Drawable drawable = config.getDrawable();
            if (drawable == null || !config.placed) {
                continue;
            }
            canvas.save();
            canvas.concat(config.getMatrix());
            // Bounds are in the picture's own pixels; the concatenated matrix does the scaling,
            // moving and rotating.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawable.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * The picture's corners in view coordinates: top left, top right, bottom left, bottom right.
     */
    private static float[] corners(StickerConfig config) {
        Drawable drawable = config.getDrawable();
        float width = drawable == null ? 0 : drawable.getIntrinsicWidth();
        float height = drawable == null ? 0 : drawable.getIntrinsicHeight();
        float[] points = {0, 0, width, 0, 0, height, width, height};
        config.getMatrix().mapPoints(points);
        return points;
    }

    private static PointF cornerPosition(StickerConfig config, int corner) {
        float[] points = corners(config);
        // Corner values outside 0 to 3 are clamped to the nearest corner.
        int index = Math.max(0, Math.min(3, corner));
        return new PointF(points[index * 2], points[index * 2 + 1]);
    }

    /**
     * The topmost sticker whose picture lies under the point.
     */
    private StickerConfig findSticker(float x, float y) {
        Matrix inverse = new Matrix();
        // Walks from the end of the list, so the sticker drawn on top wins when pictures overlap.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            StickerConfig config = stickers.get(i);
            Drawable drawable = config.getDrawable();
            // A matrix that cannot be inverted, such as one scaled to zero, has no area to hit.
            if (drawable == null || !config.placed || !config.getMatrix().invert(inverse)) {
                continue;
            }
            float[] point = {x, y};
            // Maps the touch into the picture's own pixels, so a rotated or scaled sticker is
            // tested against its plain rectangle.
            inverse.mapPoints(point);
            if (point[0] >= 0 && point[1] >= 0 && point[0] <= drawable.getIntrinsicWidth()
                    && point[1] <= drawable.getIntrinsicHeight()) {
                return config;
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                lastX = x;
                lastY = y;
                moved = false;
                activeHandle = null;
                if (selected != null) {
                    // Handles of the selected sticker are checked before any sticker, so a handle
                    // lying over another picture still grabs.
                    for (StickerItem handle : handles) {
                        if (handle.getHandler() != null && handle.contains(cornerPosition(selected, handle.getCorner()), x, y)) {
                            activeHandle = handle;
                            handle.getHandler().onDown(this, selected, event);
                            return true;
                        }
                    }
                }
                StickerConfig hit = findSticker(x, y);
                if (hit != null) {
                    // The touched sticker comes to the front.
                    stickers.remove(hit);
                    stickers.add(hit);
                }
                // A down on empty space clears the selection.
                selected = hit;
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Once past the slop, the touch stays a drag for the rest of the gesture.
                if (Math.hypot(x - downX, y - downY) > touchSlop) {
                    moved = true;
                }
                if (activeHandle != null) {
                    activeHandle.getHandler().onMove(this, selected, event);
                } else if (selected != null && moved) {
                    // Movement made before the slop was passed is not applied, because lastX and
                    // lastY follow every move.
                    selected.getMatrix().postTranslate(x - lastX, y - lastY);
                    invalidate();
                }
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
                if (activeHandle != null) {
                    StickerItem handle = activeHandle;
                    activeHandle = null;
                    handle.getHandler().onUp(this, selected, event);
                } else if (selected != null && !moved && selected.getStickerListener() != null) {
                    selected.getStickerListener().showPopup();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled handle drag gets no onUp, so a close handle does not remove its
                // sticker.
                activeHandle = null;
                return true;
            default:
                return true;
        }
    }
}
