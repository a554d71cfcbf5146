/*
 * Stickers are kept in a list in drawing order, so the last one added is on top. Hit tests walk
 * the list from the end. handlingSticker is the selected sticker. Every gesture snapshots its
 * matrix into downMatrix at the start, and each move rebuilds moveMatrix from that snapshot plus
 * the total change so far, so steps do not pile up. placeIcons computes the selected sticker's
 * corners both for drawing and for icon hit tests. The corner-icon gesture runs only between
 * startIconTouch and finishIconTouch, which the icon's touch listener is expected to call.
 */
package com.zendavo.photoeditor.photoeditor.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A layout that draws movable stickers over its children (the photo). One finger drags the
 * touched sticker, two fingers scale and turn it; the selected sticker gets a border and its
 * corner icons (StickerAction), whose touch listeners delete or scale/turn it.
 */
public class StickerView extends FrameLayout {
    /** addStickerAt position: the middle of the view. */
    public static final int POSITION_CENTER = 1;

    /**
     * Gesture state. ACTION_DOWN picks DRAG or ICON, a second finger switches to two-finger zoom,
     * and ACTION_UP or POINTER_UP goes back to NONE.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_ZOOM_WITH_TWO_FINGER = 2;
    private static final int MODE_ICON = 3;

    private final List<AbstractSticker> stickers = new ArrayList<>();
    private final List<StickerAction> icons = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix downMatrix = new Matrix();
    private final Matrix moveMatrix = new Matrix();
    /**
     * Corners of the selected sticker in view pixels, as x,y pairs in the order top left, top
     * right, bottom left, bottom right. placeIcons fills it.
     */
    private final float[] bitmapPoints = new float[8];
    private final float[] corners = new float[8];
    /**
     * Scratch arrays that are reused to avoid allocating during touch handling. point holds the
     * hit-test coordinates and mappedSrc/mappedDst are used for mapCenterPoint.
     */
    private final float[] point = new float[2];
    private final float[] mappedSrc = new float[2];
    private final float[] mappedDst = new float[2];
    /**
     * Pivot for scaling and rotation: the midpoint between two fingers, or the sticker centre
     * during an icon gesture.
     */
    private final PointF midPoint = new PointF();
    private final int touchSlop;

    private AbstractSticker handlingSticker;
    private StickerAction currentIcon;
    private StickerOperationListener onStickerOperationListener;
    private boolean locked;
    private boolean constrained;
    private boolean showIcons = true;
    /**
     * True between startIconTouch and finishIconTouch. Only then do moves in ICON mode transform
     * the sticker.
     */
    private boolean iconTouchActive;
    /**
     * Latches once a drag passes the touch slop. It is reported to onStickerSelected.
     */
    private boolean moved;
    private int stickerPadding;
    private int currentMode = MODE_NONE;
    private float downX;
    private float downY;
    private long downTime;
    private float oldDistance;
    private float oldRotation;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2.0f);
        borderPaint.setStyle(Paint.Style.STROKE);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    // ---- setup ----

    public void setIcons(List<StickerAction> icons) {
        this.icons.clear();
        this.icons.addAll(icons);
        invalidate();
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    /** When set, a dragged sticker's centre stays inside the view. */
    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    /** Space in pixels kept free around a new sticker when it is fitted into the view. */
    public void setStickerPadding(int padding) {
        this.stickerPadding = padding;
    }

    public void setOnStickerOperationListener(StickerOperationListener listener) {
        this.onStickerOperationListener = listener;
    }

    public StickerOperationListener getOnStickerOperationListener() {
        return onStickerOperationListener;
    }

    // ---- stickers ----

    public int getStickerCount() {
        return stickers.size();
    }

    public AbstractSticker getCurrentSticker() {
        return handlingSticker;
    }

    /**
     * Adds the sticker in the middle of the view and selects it; before the first layout it is
     * added once the view has a size.
     */
    public void addSticker(AbstractSticker sticker) {
        if (getWidth() > 0 && getHeight() > 0) {
            addStickerAt(sticker, POSITION_CENTER);
        } else {
            // Before the first layout the width and height are 0, so adding is postponed to the
            // message queue until the view has a size.
            post(new StickerRunnable(this, sticker, POSITION_CENTER));
        }
    }

    public void addStickerAt(AbstractSticker sticker, int position) {
        int width = getWidth();
        int height = getHeight();
        float stickerWidth = sticker.getWidth();
        float stickerHeight = sticker.getHeight();
        // The max against a third of each side keeps a usable area when padding would use up the
        // view. Example: width 1000 with padding 50 gives max(900, 333.3) = 900.
        float availableWidth = Math.max(width - 2 * stickerPadding, width / 3.0f);
        float availableHeight = Math.max(height - 2 * stickerPadding, height / 3.0f);
        // Half of the largest size that fits the free area.
        float scale = Math.min(availableWidth / stickerWidth, availableHeight / stickerHeight) / 2.0f;
        Matrix matrix = new Matrix();
        // First the translation centres the sticker at its own size, then scaling about the view
        // centre keeps it centred. In the example, 200x100 becomes 450x225 around (500, 400).
        matrix.postTranslate((width - stickerWidth) / 2.0f, (height - stickerHeight) / 2.0f);
        matrix.postScale(scale, scale, width / 2.0f, height / 2.0f);
        sticker.setMatrix(matrix);
        stickers.add(sticker);
        handlingSticker = sticker;
        if (onStickerOperationListener != null) {
            onStickerOperationListener.onStickerAdded(sticker);
        }
        invalidate();
    }

    /**
     * Puts the sticker in place of the selected one (keeping its position) and redraws.
     */
    public void updateSticker(AbstractSticker sticker) {
        // Nothing happens when no sticker is selected, or when the selected one is no longer in
        // the list.
        if (handlingSticker == null) {
            return;
        }
        int index = stickers.indexOf(handlingSticker);
        if (index < 0) {
            return;
        }
        // A different object takes over the selected sticker's matrix and list slot, so it appears
        // in the same place and stacking order. Passing the same object only redraws it.
        if (sticker != handlingSticker) {
            sticker.setMatrix(handlingSticker.getMatrix());
            stickers.set(index, sticker);
            handlingSticker = sticker;
        }
        invalidate();
    }

    public boolean removeCurrentSticker() {
        AbstractSticker sticker = handlingSticker;
        // Returns false when nothing is selected or the sticker has already been removed. In that
        // case no listener call is made.
        if (sticker == null || !stickers.remove(sticker)) {
            return false;
        }
        handlingSticker = null;
        if (onStickerOperationListener != null) {
            onStickerOperationListener.onStickerDeleted(sticker);
        }
        invalidate();
        return true;
    }

    // ---- drawing ----

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The children, such as the photo, are drawn first, so stickers always appear above them.
        super.dispatchDraw(canvas);
        drawStickers(canvas);
    }

    private void drawStickers(Canvas canvas) {
        for (AbstractSticker sticker : stickers) {
            sticker.draw(canvas);
        }
        // The border and icons are drawn only for a selected sticker, and only while the view is
        // unlocked and not rendering through renderBitmap.
        if (handlingSticker == null || locked || !showIcons) {
            return;
        }
        placeIcons();
        // The four lines join the corners as top edge (0 to 1), left edge (0 to 2), right edge (1
        // to 3) and bottom edge (3 to 2).
        canvas.drawLine(bitmapPoints[0], bitmapPoints[1], bitmapPoints[2], bitmapPoints[3], borderPaint);
        canvas.drawLine(bitmapPoints[0], bitmapPoints[1], bitmapPoints[4], bitmapPoints[5], borderPaint);
        canvas.drawLine(bitmapPoints[2], bitmapPoints[3], bitmapPoints[6], bitmapPoints[7], borderPaint);
        canvas.drawLine(bitmapPoints[6], bitmapPoints[7], bitmapPoints[4], bitmapPoints[5], borderPaint);
        for (StickerAction icon : icons) {
            icon.draw(canvas);
        }
    }

    /** Puts each icon on its corner of the selected sticker (corners also land in bitmapPoints). */
    private void placeIcons() {
        // Corner coordinates are mapped into bitmapPoints, which the border lines and the icon
        // positions both read.
        handlingSticker.fillCornerPoints(corners);
        handlingSticker.mapPoints(bitmapPoints, corners);
        for (StickerAction icon : icons) {
            // Corner 0 top left, 1 top right, 2 bottom left, 3 bottom right: point pairs in order.
            int corner = Math.max(0, Math.min(3, icon.getCorner()));
            icon.moveTo(bitmapPoints[corner * 2], bitmapPoints[corner * 2 + 1]);
        }
    }

    /**
     * The view (photo and stickers, without border and icons) drawn at scale times its size.
     */
    public Bitmap renderBitmap(float scale) {
        // For example, scale 2 on a 540x960 view gives a 1080x1920 bitmap. The minimum of 1
        // prevents createBitmap from receiving a zero size, which it rejects.
        int width = Math.max(1, Math.round(getWidth() * scale));
        int height = Math.max(1, Math.round(getHeight() * scale));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(scale, scale);
        // Hiding the icons removes the border and icons from the output. The finally block brings
        // them back even if drawing throws.
        showIcons = false;
        try {
            draw(canvas);
        } finally {
            showIcons = true;
        }
        return bitmap;
    }

    // ---- touch ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (locked) {
            return super.onInterceptTouchEvent(ev);
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // On a down event the gesture is taken away from the children only when it lands on an
            // icon or a sticker. Otherwise the children receive it as usual.
            return findCurrentIcon(ev.getX(), ev.getY()) != null || findHandlingSticker(ev.getX(), ev.getY()) != null;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return super.onTouchEvent(event);
        }
        if (onStickerOperationListener != null) {
            // The listener sees every event before the mode handling below.
            onStickerOperationListener.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!onTouchDown(event)) {
                    // Returning false on the down event means this view receives no further events
                    // from that gesture.
                    return false;
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Records the starting distance, angle and midpoint between the first two fingers
                // and takes a new matrix snapshot. Later moves in two-finger mode are measured
                // against these values.
                if (handlingSticker != null && event.getPointerCount() >= 2) {
                    oldDistance = distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    oldRotation = rotation(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    midPoint.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    downMatrix.set(handlingSticker.getMatrix());
                    currentMode = MODE_ZOOM_WITH_TWO_FINGER;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                handleMove(event);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                onTouchUp(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting either finger ends the gesture. The remaining finger does not start a
                // drag again until the next down event.
                currentMode = MODE_NONE;
                break;
            default:
                break;
        }
        return true;
    }

    private boolean onTouchDown(MotionEvent event) {
        currentMode = MODE_DRAG;
        downX = event.getX();
        downY = event.getY();
        downTime = event.getEventTime();
        moved = false;
        currentIcon = findCurrentIcon(downX, downY);
        // Icons are checked before stickers, so an icon on top of another sticker wins. On an icon
        // hit the current selection stays unchanged.
        if (currentIcon != null) {
            currentMode = MODE_ICON;
            currentIcon.onDown(this, event);
        } else {
            handlingSticker = findHandlingSticker(downX, downY);
        }
        if (handlingSticker != null) {
            downMatrix.set(handlingSticker.getMatrix());
        }
        invalidate();
        // A touch on empty space clears the selection, because handlingSticker was set to null
        // above.
        if (currentIcon == null && handlingSticker == null) {
            currentMode = MODE_NONE;
            return false;
        }
        return true;
    }

    private void onTouchUp(MotionEvent event) {
        // Counts as a tap when the finger moved less than the slop on both axes and was down for
        // less than the long-press timeout. For example, with a 24 px slop a quick 10 px wiggle is
        // still a tap.
        boolean tap = Math.abs(event.getX() - downX) < touchSlop && Math.abs(event.getY() - downY) < touchSlop
                && event.getEventTime() - downTime < ViewConfiguration.getLongPressTimeout();
        if (currentMode == MODE_ICON && currentIcon != null) {
            currentIcon.onUp(this, event);
            if (tap) {
                currentIcon.onTap(this, event);
            }
        } else if (currentMode == MODE_DRAG && handlingSticker != null && onStickerOperationListener != null) {
            onStickerOperationListener.onStickerSelected(handlingSticker, moved);
            if (tap) {
                onStickerOperationListener.onStickerClicked(handlingSticker);
            }
        }
        currentMode = MODE_NONE;
        currentIcon = null;
        invalidate();
    }

    private void handleMove(MotionEvent event) {
        if (handlingSticker == null) {
            return;
        }
        switch (currentMode) {
            case MODE_DRAG:
                // Until the slop is passed the sticker does not move, so small jitter while
                // tapping leaves it in place.
                if (!moved && (Math.abs(event.getX() - downX) >= touchSlop || Math.abs(event.getY() - downY) >= touchSlop)) {
                    moved = true;
                    if (onStickerOperationListener != null) {
                        onStickerOperationListener.onStickerDragStarted(handlingSticker);
                    }
                }
                if (moved) {
                    moveMatrix.set(downMatrix);
                    // The offset is measured from the down point against the snapshot. The first
                    // move that passes the slop therefore shifts the sticker by the whole distance
                    // travelled so far.
                    moveMatrix.postTranslate(event.getX() - downX, event.getY() - downY);
                    handlingSticker.setMatrix(moveMatrix);
                    if (constrained) {
                        constrainSticker(handlingSticker);
                    }
                }
                break;
            case MODE_ZOOM_WITH_TWO_FINGER:
                if (event.getPointerCount() >= 2) {
                    float newDistance = distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    float newRotation = rotation(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    moveMatrix.set(downMatrix);
                    // The guard skips scaling when the fingers started at the same point, which
                    // would divide by zero. Example: fingers 100 px apart spreading to 150 px
                    // scale by 1.5, and turning from 0° to 30° rotates by 30°.
                    if (oldDistance > 0) {
                        moveMatrix.postScale(newDistance / oldDistance, newDistance / oldDistance, midPoint.x, midPoint.y);
                    }
                    moveMatrix.postRotate(newRotation - oldRotation, midPoint.x, midPoint.y);
                    handlingSticker.setMatrix(moveMatrix);
                }
                break;
            case MODE_ICON:
                if (iconTouchActive) {
                    zoomAndRotateCurrentSticker(event);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Starts scaling and turning the selected sticker about its centre by the finger's distance
     * and angle from it (the rotate icon's touch).
     */
    public void startIconTouch(MotionEvent event) {
        if (handlingSticker == null) {
            return;
        }
        // The sticker centre becomes the pivot, and the finger's distance and angle from it become
        // the baseline for zoomAndRotateCurrentSticker.
        handlingSticker.mapCenterPoint(midPoint, mappedDst, mappedSrc);
        downMatrix.set(handlingSticker.getMatrix());
        oldDistance = distance(midPoint.x, midPoint.y, event.getX(), event.getY());
        oldRotation = rotation(midPoint.x, midPoint.y, event.getX(), event.getY());
        iconTouchActive = true;
    }

    public void finishIconTouch() {
        iconTouchActive = false;
        invalidate();
    }

    private void zoomAndRotateCurrentSticker(MotionEvent event) {
        float newDistance = distance(midPoint.x, midPoint.y, event.getX(), event.getY());
        float newRotation = rotation(midPoint.x, midPoint.y, event.getX(), event.getY());
        moveMatrix.set(downMatrix);
        if (oldDistance > 0) {
            moveMatrix.postScale(newDistance / oldDistance, newDistance / oldDistance, midPoint.x, midPoint.y);
        }
        // Angles from atan2 lie between -180 and 180. A jump from 170 to -170 gives -340, which
        // rotates the same as +20.
        moveMatrix.postRotate(newRotation - oldRotation, midPoint.x, midPoint.y);
        handlingSticker.setMatrix(moveMatrix);
    }

    private void constrainSticker(AbstractSticker sticker) {
        PointF center = new PointF();
        sticker.mapCenterPoint(center, mappedDst, mappedSrc);
        float moveX = 0;
        float moveY = 0;
        if (center.x < 0) {
            moveX = -center.x;
        } else if (center.x > getWidth()) {
            // Only the centre is kept inside the view. Example: a centre at x = -30 gives moveX =
            // 30, which places it on the left edge.
            moveX = getWidth() - center.x;
        }
        if (center.y < 0) {
            moveY = -center.y;
        } else if (center.y > getHeight()) {
            moveY = getHeight() - center.y;
        }
        // The correction is applied directly to the matrix that was just set from moveMatrix.
        sticker.getMatrix().postTranslate(moveX, moveY);
    }

    private StickerAction findCurrentIcon(float x, float y) {
        // Returns no icon when nothing is selected or during renderBitmap, matching what is drawn.
        if (handlingSticker == null || !showIcons) {
            return null;
        }
        // Icons are placed again so hit tests use the sticker's current corners even before the
        // next draw.
        placeIcons();
        for (StickerAction icon : icons) {
            if (icon.isHit(x, y)) {
                return icon;
            }
        }
        return null;
    }

    /** The topmost sticker under the point, or null. */
    private AbstractSticker findHandlingSticker(float x, float y) {
        point[0] = x;
        point[1] = y;
        // The search works on a reversed copy, so the list itself keeps its drawing order while
        // the sticker drawn on top is tested first.
        List<AbstractSticker> fromTop = new ArrayList<>(stickers);
        Collections.reverse(fromTop);
        for (AbstractSticker sticker : fromTop) {
            if (sticker.containsPoint(point)) {
                return sticker;
            }
        }
        return null;
    }

    private static float distance(float x1, float y1, float x2, float y2) {
        float dx = x1 - x2;
        float dy = y1 - y2;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    private static float rotation(float x1, float y1, float x2, float y2) {
        return (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
    }
}
