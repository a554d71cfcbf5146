/*
 * Shows the photo under two transforms, the fit (centerScale, centerX, centerY, set on each size
 * change) and the user's zoom and pan (scale, translationX, translationY). Strokes are stored in
 * photo pixels, so onDraw applies both transforms once to the canvas, toX and toY invert them for
 * touches, and save() replays the same strokes on an untransformed copy of the photo. The gesture
 * code must call startStroke, then any number of moveStroke, then finishStroke; only finishStroke
 * commits the stroke to the undo list and empties the redo list.
 */
package com.zendavo.photoeditor.photoeditor.view.gesture;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import com.zendavo.photoeditor.photoeditor.view.gesture.draw.ItemRenderer;
import com.zendavo.photoeditor.photoeditor.view.gesture.draw.PaintSource;
import com.zendavo.photoeditor.photoeditor.view.gesture.draw.Pen;
import com.zendavo.photoeditor.photoeditor.view.gesture.draw.RenderTarget;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a photo fitted into the view and lets the user draw on it: hand-written strokes, lines,
 * rectangles, ovals and arrows, painted with a colour or bitmap fill (BrushFill) or erased back
 * to the photo. Strokes are kept in photo pixels, can be undone and redone, and save() draws them
 * onto a copy of the photo for the EditorListener. Touches go to the DoodleRenderer.
 */
@SuppressLint("ViewConstructor")
public class DoodleView extends View implements RenderTarget, PaintSource {
    private final Bitmap bitmap;
    private final boolean optimizeDrawing;
    private final EditorListener editorListener;
    /**
     * Committed strokes, oldest first; undo moves the last one to redoStrokes and redo moves it
     * back, so both lists act as stacks.
     */
    private final List<Stroke> strokes = new ArrayList<>();
    private final List<Stroke> redoStrokes = new ArrayList<>();
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Clamped shader over the original photo; because strokes draw in photo pixels, it lines up
     * pixel for pixel and paints the photo back.
     */
    private final BitmapShader eraserShader;
    private DoodleTouchListener touchListener;
    private DoodleChangeListener changeListener;
    private DoodleRenderer renderer;
    private ItemRenderer itemRenderer;
    private Pen pen = BrushMode.BRUSH;
    private DrawMode drawMode = DrawMode.HAND_WRITE;
    private BrushFill brushFill = new BrushFill(Color.RED);
    private float brushSize;
    /**
     * Non-null only between startStroke and finishStroke; it is drawn on top of the committed
     * strokes but is not in the history yet.
     */
    private Stroke currentStroke;
    /**
     * Makes sure onPrepare reaches the EditorListener once, on the first non-zero size.
     */
    private boolean prepared;
    /** Fit of the photo into the view: scale and offset. */
    private float centerScale = 1;
    private float centerX;
    private float centerY;
    /** The user's zoom (1 = fitted) and pan, in view pixels. */
    private float scale = 1;
    private float translationX;
    private float translationY;

    public DoodleView(Context context, Bitmap bitmap, boolean optimizeDrawing, EditorListener editorListener,
                      DoodleTouchListener touchListener) {
        super(context);
        this.bitmap = bitmap;
        this.optimizeDrawing = optimizeDrawing;
        this.editorListener = editorListener;
        this.touchListener = touchListener;
        eraserShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        // centerScale is still 1 here, so this is 4 times the density; onSizeChanged later
        // rescales it to the fitted photo.
        brushSize = 4 * getSizeUnit();
    }

    // ---- setup ----

    public void setChangeListener(DoodleChangeListener listener) {
        changeListener = listener;
    }

    public void setRenderer(DoodleRenderer renderer) {
        this.renderer = renderer;
    }

    public void setTouchListener(DoodleTouchListener listener) {
        touchListener = listener;
    }

    /** Adds its paint settings and drawing to every new stroke. */
    public void setItemRenderer(ItemRenderer itemRenderer) {
        this.itemRenderer = itemRenderer;
    }

    public void setPen(Pen pen) {
        this.pen = pen;
    }

    public Pen getPen() {
        return pen;
    }

    public void setDrawMode(DrawMode drawMode) {
        this.drawMode = drawMode;
    }

    /** Paints from now on with this fill (and so with the brush, not the eraser). */
    public void setBrushFill(BrushFill fill) {
        brushFill = fill;
        pen = BrushMode.BRUSH;
    }

    /** Stroke width in photo pixels. */
    public void setBrushSize(float size) {
        brushSize = size;
    }

    /** Photo pixels per dp on screen at the fitted size. */
    public float getSizeUnit() {
        float density = getResources().getDisplayMetrics().density;
        // Example: density 2 and a photo shown at half size (centerScale 0.5) give 4 photo pixels
        // per dp.
        return density / centerScale;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    // ---- view transform ----

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
        invalidate();
    }

    /**
     * Zooms to scale keeping the photo point (pivotX, pivotY) where it is on screen.
     */
    public void setScale(float scale, float pivotX, float pivotY) {
        // The pivot's screen position under the old scale; the new translation is solved so the
        // pivot lands there again. Example: centerScale 1, no offset or pan, scale 1 to 2, pivot
        // (100, 50): screen (100, 50), new translation (-100, -50), and toX(100) gives 100 again.
        float screenX = pivotX * centerScale * this.scale + centerX + translationX;
        float screenY = pivotY * centerScale * this.scale + centerY + translationY;
        this.scale = scale;
        translationX = screenX - pivotX * centerScale * scale - centerX;
        translationY = screenY - pivotY * centerScale * scale - centerY;
        invalidate();
    }

    public void setTranslation(float x, float y) {
        translationX = x;
        translationY = y;
        invalidate();
    }

    public float getTranslationOffsetX() {
        return translationX;
    }

    public float getTranslationOffsetY() {
        return translationY;
    }

    /** Photo x of a view x. */
    public float toX(float touchX) {
        // Inverse of onDraw's translate-then-scale: subtract the offsets, divide by the total
        // scale.
        return (touchX - centerX - translationX) / (centerScale * scale);
    }

    /** Photo y of a view y. */
    public float toY(float touchY) {
        return (touchY - centerY - translationY) / (centerScale * scale);
    }

    boolean isOutOfBounds() {
        return clampTranslationX(translationX) != translationX || clampTranslationY(translationY) != translationY;
    }

    /** The nearest x translation that keeps the zoomed photo over the view (or centred on it). */
    float clampTranslationX(float x) {
        return clamp(x, bitmap.getWidth() * centerScale * scale, getWidth(), centerX);
    }

    float clampTranslationY(float y) {
        return clamp(y, bitmap.getHeight() * centerScale * scale, getHeight(), centerY);
    }

    /**
     * Photo smaller than the view: the translation that centres it, regardless of the given one.
     * Example: fitted width 1000 at scale 0.5 is 500 wide in a 1000 view with centerX 0, giving
     * 250. Otherwise the photo edges may not come inside the view: content 2000, view 1000, offset
     * 0 limits the translation to -1000..0.
     */
    private static float clamp(float translation, float contentSize, float viewSize, float offset) {
        if (contentSize <= viewSize) {
            // Centred: the offset alone centres the photo at scale 1.
            return (viewSize - contentSize) / 2 - offset;
        }
        float min = viewSize - contentSize - offset;
        float max = -offset;
        return Math.max(min, Math.min(max, translation));
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        if (width <= 0 || height <= 0) {
            return;
        }
        // Read before centerScale changes, so the brush can be converted from the old unit to the
        // new one.
        float oldUnit = getSizeUnit();
        centerScale = Math.min(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight());
        centerX = (width - bitmap.getWidth() * centerScale) / 2;
        centerY = (height - bitmap.getHeight() * centerScale) / 2;
        // Keep the brush the same size on screen.
        brushSize = brushSize / oldUnit * getSizeUnit();
        if (!prepared && width > 0 && height > 0) {
            prepared = true;
            if (editorListener != null) {
                editorListener.onPrepare(this);
            }
        }
    }

    // ---- strokes ----

    void startStroke(float x, float y) {
        // The stroke holds the pen, mode and size current now, so later setter calls do not change
        // it; fill and item renderer go in through their copy() calls.
        currentStroke = new Stroke(pen, drawMode, brushFill.copy(), brushSize,
                itemRenderer == null ? null : itemRenderer.copy(), x, y);
        invalidate();
    }

    void moveStroke(float x, float y) {
        // Scroll events that arrive without a started stroke are ignored.
        if (currentStroke != null) {
            currentStroke.moveTo(x, y);
            invalidate();
        }
    }

    void finishStroke() {
        if (currentStroke == null) {
            return;
        }
        strokes.add(currentStroke);
        currentStroke = null;
        // A new stroke starts a new branch of history, so strokes undone before it can no longer
        // be redone.
        redoStrokes.clear();
        notifyHistory();
        invalidate();
    }

    public void undo() {
        if (!strokes.isEmpty()) {
            redoStrokes.add(strokes.remove(strokes.size() - 1));
            notifyHistory();
            invalidate();
        }
    }

    public void redo() {
        if (!redoStrokes.isEmpty()) {
            strokes.add(redoStrokes.remove(redoStrokes.size() - 1));
            notifyHistory();
            invalidate();
        }
    }

    private void notifyHistory() {
        if (changeListener != null) {
            changeListener.onHistoryChanged(strokes.size(), redoStrokes.size());
        }
    }

    /**
     * Draws the strokes onto a copy of the photo and hands it to the EditorListener.
     */
    public void save() {
        // Canvas needs a mutable bitmap; its canvas has no transform, so strokes land at their
        // photo pixels.
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        drawStrokes(canvas);
        if (editorListener != null) {
            editorListener.onComplete(this, result, null);
        }
    }

    /**
     * Order matters: committed strokes, then the one in progress, then the item renderer's own
     * drawing on top of all of them.
     */
    private void drawStrokes(Canvas canvas) {
        for (Stroke stroke : strokes) {
            stroke.draw(canvas);
        }
        if (currentStroke != null) {
            currentStroke.draw(canvas);
        }
        if (itemRenderer != null) {
            itemRenderer.draw(canvas, this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Translate then scale, so a photo point p appears at p * centerScale * scale + centerX +
        // translationX, the mapping toX undoes.
        canvas.translate(centerX + translationX, centerY + translationY);
        canvas.scale(centerScale * scale, centerScale * scale);
        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        if (optimizeDrawing) {
            // Strokes never leave the photo.
            canvas.clipRect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }
        drawStrokes(canvas);
        canvas.restore();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a renderer the view falls back to the default touch handling.
        if (renderer == null) {
            return super.onTouchEvent(event);
        }
        return renderer.onTouchEvent(event);
    }

    /**
     * One stroke in photo pixels, with the pen, shape and fill it was drawn with.
     */
    private final class Stroke {
        final Pen strokePen;
        final DrawMode mode;
        /**
         * Applied to the shared strokePaint each time the stroke is drawn, since every stroke
         * draws with that one Paint.
         */
        final BrushFill fill;
        final float size;
        final ItemRenderer effect;
        final Path path = new Path();
        final float startX;
        final float startY;
        float endX;
        float endY;

        Stroke(Pen pen, DrawMode mode, BrushFill fill, float size, ItemRenderer effect, float x, float y) {
            this.strokePen = pen;
            this.mode = mode;
            this.fill = fill;
            this.size = size;
            this.effect = effect;
            startX = endX = x;
            startY = endY = y;
            path.moveTo(x, y);
            // A dot, until the finger moves.
            path.lineTo(x + 0.01f, y);
        }

        void moveTo(float x, float y) {
            if (mode == DrawMode.HAND_WRITE) {
                // Smooths freehand input: the last touch becomes the control point and the curve
                // ends halfway to the new touch. Example: previous (0, 0), new (10, 0) curves to
                // (5, 0). Other modes only need the end point, which is updated below.
                path.quadTo(endX, endY, (x + endX) / 2, (y + endY) / 2);
            }
            endX = x;
            endY = y;
        }

        void draw(Canvas canvas) {
            // Width and mask filter are set for every stroke because the Paint is shared with the
            // previous stroke's settings still on it.
            strokePaint.setStrokeWidth(size);
            strokePaint.setMaskFilter(null);
            if (strokePen == BrushMode.ERASER) {
                strokePaint.setShader(eraserShader);
            } else {
                fill.apply(DoodleView.this, strokePaint);
            }
            if (effect != null) {
                effect.applyPaint(DoodleView.this, strokePaint);
            }
            switch (mode) {
                case LINE:
                    canvas.drawLine(startX, startY, endX, endY, strokePaint);
                    break;
                case HOLLOW_ROUND_RECT:
                    canvas.drawRoundRect(new RectF(Math.min(startX, endX), Math.min(startY, endY),
                            Math.max(startX, endX), Math.max(startY, endY)), size * 2, size * 2, strokePaint);
                    break;
                case HOLLOW_OVAL:
                    canvas.drawOval(new RectF(Math.min(startX, endX), Math.min(startY, endY),
                            Math.max(startX, endX), Math.max(startY, endY)), strokePaint);
                    break;
                case ARROW:
                    drawArrow(canvas);
                    break;
                default:
                    canvas.drawPath(path, strokePaint);
                    break;
            }
        }

        private void drawArrow(Canvas canvas) {
            canvas.drawLine(startX, startY, endX, endY, strokePaint);
            // Direction of the shaft; each head line points back at 150 degrees either side of it,
            // 4 times the stroke size long. Example: a rightward arrow, size 5, gets head ends
            // about (-17.3, +10) and (-17.3, -10) from the tip.
            double angle = Math.atan2(endY - startY, endX - startX);
            float head = size * 4;
            for (double side : new double[]{Math.PI * 5 / 6, -Math.PI * 5 / 6}) {
                canvas.drawLine(endX, endY, endX + (float) (Math.cos(angle + side) * head),
                        endY + (float) (Math.sin(angle + side) * head), strokePaint);
            }
        }
    }
}
