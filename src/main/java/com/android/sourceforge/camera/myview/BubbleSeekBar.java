/*
 * Maps a float value between min and max onto a horizontal track and back. placeThumb turns
 * progress into the thumb's x, moveThumb turns a touched x into progress, and both shift
 * bubbleCenterX by the same distance as the thumb. The bubble is a separate view with its own
 * window: locateBubble places it from this view's position in its window, and onDraw moves that
 * window whenever bubbleCenterX changes. A drag runs ACTION_DOWN (thumb placed, bubble shown,
 * onStartTracking), then ACTION_MOVE (onProgressChanged); release posts BubbleSeekBarResetRunnable
 * after animDuration. Range, sections and value come from getConfigBuilder, whose
 * SliderController.build calls applyConfig.
 */
package com.android.sourceforge.camera.myview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

import app.media.CommonUtils;

/**
 * Seek bar over a float range split into sections. While the thumb is dragged a bubble with the
 * value floats above it in its own window; on release the thumb snaps to the nearest section mark
 * and the listener hears onStopTracking.
 */
public class BubbleSeekBar extends View {
    /**
     * context is kept for the dip conversion in locateBubble. bubbleLayoutParams holds the bubble
     * window's position: showBubble sets it and onDraw updates it.
     */
    final Context context;
    final WindowManager windowManager;
    final BubbleTextView bubbleView;
    final WindowManager.LayoutParams bubbleLayoutParams = new WindowManager.LayoutParams();

    /**
     * While false, showBubble runs locateBubble before it shows the bubble.
     */
    boolean bubbleLocated;
    /**
     * When set, locateBubble shows the bubble as soon as it has placed it, with no touch needed.
     */
    boolean alwaysShowBubble;
    /**
     * Set on ACTION_DOWN. Only while it is set do moves change progress and does release post the
     * reset; onDraw also draws the thumb at 1.5 times its radius.
     */
    boolean thumbDragging;
    /**
     * True once a release has snapped the thumb; cleared while a new snap is pending.
     */
    boolean touchSeekFinished = true;
    /**
     * Chooses the bubble text: one decimal from getProgressFloat when set, else the rounded whole
     * value.
     */
    boolean floatType;
    OnBubbleSeekListener progressListener;
    /**
     * Milliseconds for the bubble's fade-in, the snap to a mark, and the delay before the reset
     * after release.
     */
    long animDuration = 200;
    int bubbleRadius;
    int bubbleColor = 0xFF1E88E5;
    int bubbleTextColor = Color.WHITE;
    float bubbleTextSize;

    /**
     * Kept within min..max. clampProgress bounds values set from code, and moveThumb derives
     * progress from a thumb x that is clamped to the track.
     */
    float progress;
    float min;
    float max = 100f;
    /**
     * max - min.
     */
    float delta = 100f;
    /**
     * Both are set in onMeasure. trackLength is at least 1, so moveThumb and refreshProgress never
     * divide by zero.
     */
    float trackLeft;
    float trackLength;
    float thumbCenterX;
    /**
     * The bubble's x in its window, and its x when the thumb sits at trackLeft.
     */
    float bubbleCenterX;
    float bubbleBaseX;

    /**
     * Number of equal steps on the track. It stays at least 1, because onDraw and refreshProgress
     * divide the track by it.
     */
    private int sectionCount = 10;
    private final List<String> values = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int trackSize;
    private final int thumbRadius;
    private final int labelTextSize;
    /**
     * A reused buffer for getLocationInWindow, so locating the bubble allocates nothing.
     */
    private final int[] location = new int[2];
    /**
     * bubbleY is the bubble window's y, above the view. touchOffsetX is the distance from the
     * touch to the thumb centre, kept for the whole drag.
     */
    private float bubbleY;
    private float touchOffsetX;

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Sizes are fixed in dips and turned into pixels once, so the bar looks the same at any
        // screen density.
        trackSize = CommonUtils.dipToPx(context, 2f);
        thumbRadius = CommonUtils.dipToPx(context, 8f);
        labelTextSize = CommonUtils.dipToPx(context, 12f);
        bubbleRadius = CommonUtils.dipToPx(context, 14f);
        bubbleTextSize = CommonUtils.dipToPx(context, 12f);
        paint.setTextAlign(Paint.Align.CENTER);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        bubbleView = new BubbleTextView(this, context);
        // The bubble starts hidden. showBubble treats VISIBLE as already shown, so the first drag
        // can show it.
        bubbleView.setVisibility(GONE);
        // START|TOP gravity makes x and y offsets from the top-left, matching the window
        // coordinates from getLocationInWindow.
        bubbleLayoutParams.gravity = Gravity.START | Gravity.TOP;
        bubbleLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        bubbleLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        bubbleLayoutParams.format = PixelFormat.TRANSLUCENT;
        // The bubble window takes no focus and no touches, so the finger's events keep arriving at
        // this view during a drag.
        bubbleLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        bubbleLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
    }

    /**
     * The controller starts from the current range, sections and value, so build() keeps anything
     * the caller leaves unset.
     */
    public SliderController getConfigBuilder() {
        SliderController controller = new SliderController(this);
        controller.min = min;
        controller.max = max;
        controller.value = progress;
        controller.sectionCount = sectionCount;
        return controller;
    }

    /**
     * Takes the range, sections and value of a built SliderController.
     */
    void applyConfig(SliderController controller) {
        // Reversed bounds are swapped, so delta is never negative. For example, min 10 and max 0
        // become 0..10 with delta 10.
        min = controller.min;
        max = controller.max;
        if (min > max) {
            float swap = max;
            max = min;
            min = swap;
        }
        delta = max - min;
        // A section count of 0 or less becomes 1, since the track is divided by it.
        sectionCount = Math.max(controller.sectionCount, 1);
        // The value is clamped into the new range before placeThumb turns it into an x.
        progress = clampProgress(controller.value);
        placeThumb();
        bubbleView.setText(valueText());
        post(new BubbleSeekBarRequestLayoutRunnable(this));
        invalidate();
    }

    /**
     * Labels shown under the section marks, one per mark from min to max; the marks follow the
     * list (size - 1 sections).
     */
    public void setValues(List<String> list) {
        // Null clears the labels, and a list with one label keeps the current sectionCount. Five
        // labels give four sections, with marks at 0, 1/4, 1/2, 3/4 and the full track and one
        // label under each.
        values.clear();
        if (list != null) {
            values.addAll(list);
            if (list.size() > 1) {
                sectionCount = list.size() - 1;
            }
        }
        // The label row adds height in onMeasure, so the bar is measured again.
        requestLayout();
        invalidate();
    }

    /**
     * Values set from code also reach the listener through onProgressChanged, but no
     * onStartTracking is sent.
     */
    public void setProgress(float value) {
        progress = clampProgress(value);
        placeThumb();
        bubbleView.setText(valueText());
        if (progressListener != null) {
            progressListener.onProgressChanged(getProgress(), getProgressFloat());
        }
        invalidate();
    }

    public int getProgress() {
        // Math.round rounds halves up: 2.5 gives 3 and -2.5 gives -2.
        return Math.round(progress);
    }

    /**
     * Example: 3.46 becomes 34.6, rounds to 35, and 3.5 is returned.
     */
    public float getProgressFloat() {
        // One decimal, as the bubble shows it.
        return Math.round(progress * 10f) / 10f;
    }

    public void setOnProgressChangedListener(OnBubbleSeekListener listener) {
        progressListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The thumb centre sits two radii below the top padding, so four radii leave room for the
        // enlarged thumb. Two label text heights are added only when labels exist.
        int height = thumbRadius * 4 + getPaddingTop() + getPaddingBottom();
        if (!values.isEmpty()) {
            height += labelTextSize * 2;
        }
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
        // The track is inset two thumb radii on each side, so the thumb stays inside even at 1.5
        // radii during a drag. Example: width 400, no padding and radius 24 give trackLeft 48 and
        // trackLength 400 - 48 - 48 = 304.
        trackLeft = getPaddingLeft() + thumbRadius * 2;
        trackLength = Math.max(getMeasuredWidth() - getPaddingRight() - thumbRadius * 2 - trackLeft, 1f);
        // The track has moved, so the thumb is placed again from progress.
        placeThumb();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        post(new BubbleEnableRunnable(this));
    }

    @Override
    protected void onDetachedFromWindow() {
        // The bubble lives in its own window outside this view's hierarchy, so it must be removed
        // here or it would be left behind.
        hideBubble();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The same centre line that onMeasure allows for: two thumb radii below the top padding.
        float y = getPaddingTop() + thumbRadius * 2;
        float trackRight = trackLeft + trackLength;
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(trackSize);
        paint.setColor(0x99FFFFFF);
        // The part right of the thumb is drawn thin and translucent white. The part left of it is
        // drawn twice as thick in bubbleColor.
        canvas.drawLine(thumbCenterX, y, trackRight, y, paint);
        paint.setStrokeWidth(trackSize * 2);
        paint.setColor(bubbleColor);
        canvas.drawLine(trackLeft, y, thumbCenterX, y, paint);
        paint.setTextSize(labelTextSize);
        for (int i = 0; i <= sectionCount; i++) {
            // Example: trackLeft 48, trackLength 304 and 4 sections put marks at 48, 124, 200, 276
            // and 352. Marks at or left of the thumb take bubbleColor.
            float x = trackLeft + trackLength * i / sectionCount;
            paint.setColor(x <= thumbCenterX ? bubbleColor : 0x99FFFFFF);
            canvas.drawCircle(x, y, trackSize * 1.5f, paint);
            // Labels past sectionCount + 1 are never drawn, because the loop stops at the last
            // mark.
            if (i < values.size()) {
                paint.setColor(Color.WHITE);
                canvas.drawText(values.get(i), x, y + thumbRadius * 2 + labelTextSize, paint);
            }
        }
        paint.setColor(bubbleColor);
        canvas.drawCircle(thumbCenterX, y, thumbDragging ? thumbRadius * 1.5f : thumbRadius, paint);
        // Keeps the bubble window over the thumb while the thumb moves or snaps.
        if (bubbleView.getParent() != null && (int) bubbleCenterX != bubbleLayoutParams.x) {
            // x is compared as a whole pixel, so sub-pixel moves cause no window update.
            bubbleLayoutParams.x = (int) bubbleCenterX;
            windowManager.updateViewLayout(bubbleView, bubbleLayoutParams);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // A disabled bar returns false, so the touch goes on to the views below it.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                thumbDragging = true;
                // A touch on the thumb keeps its offset; a touch elsewhere on the track moves the
                // thumb there.
                touchOffsetX = Math.abs(event.getX() - thumbCenterX) <= thumbRadius * 2 ? thumbCenterX - event.getX() : 0f;
                // Example: with the thumb at 200 and radius 24, a touch at 230 is within 48, so
                // the offset is -30 and the thumb stays at 200. A touch at 300 gives offset 0 and
                // the thumb jumps there.
                moveThumb(event.getX() + touchOffsetX);
                showBubble();
                if (progressListener != null) {
                    progressListener.onStartTracking(getProgress(), getProgressFloat());
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moves are ignored unless ACTION_DOWN started a drag here.
                if (thumbDragging) {
                    moveThumb(event.getX() + touchOffsetX);
                    if (progressListener != null) {
                        progressListener.onProgressChanged(getProgress(), getProgressFloat());
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Parents may intercept again once the finger is up or the gesture is cancelled.
                getParent().requestDisallowInterceptTouchEvent(false);
                if (thumbDragging) {
                    // ACTION_CANCEL is handled like a release, so a cancelled drag also gets the
                    // delayed reset.
                    postDelayed(new BubbleSeekBarResetRunnable(this), animDuration);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Works out where the bubble window goes: above the view, centred on the thumb.
     */
    void locateBubble() {
        // measure(0, 0) passes UNSPECIFIED specs, so the bubble takes the size of its current
        // text.
        bubbleView.measure(0, 0);
        getLocationInWindow(location);
        // bubbleBaseX is the bubble's left edge when it is centred over trackLeft, in window
        // coordinates; later x values add the thumb's distance from trackLeft. Example: view at
        // window x 20, trackLeft 48 and a bubble 60 wide give 20 + 48 - 30 = 38, and a thumb at
        // 124 moves it to 114.
        bubbleBaseX = location[0] + trackLeft - bubbleView.getMeasuredWidth() / 2f;
        bubbleCenterX = bubbleBaseX + thumbCenterX - trackLeft;
        // The bubble sits 8dp above the view's top edge.
        bubbleY = location[1] - bubbleView.getMeasuredHeight() - CommonUtils.dipToPx(context, 8f);
        if (alwaysShowBubble) {
            showBubble();
        }
    }

    void hideBubble() {
        // Visibility goes back to GONE first, so the VISIBLE check in a later showBubble does not
        // block it.
        bubbleView.setVisibility(GONE);
        // The window is removed only if the bubble was actually added, which a non-null parent
        // shows.
        if (bubbleView.getParent() != null) {
            windowManager.removeViewImmediate(bubbleView);
        }
    }

    /**
     * Snaps the thumb to the nearest section mark, animated; BubbleEndAnimatorListener then
     * reports onStopTracking.
     */
    void refreshProgress() {
        // Example: trackLength 304 and 4 sections give 76 per section. A thumb 100 past trackLeft
        // gives 100 / 76 = 1.32, which is section 1 with target 124.
        float sectionLength = trackLength / sectionCount;
        int section = Math.round((thumbCenterX - trackLeft) / sectionLength);
        float target = trackLeft + section * sectionLength;
        ValueAnimator animator = ValueAnimator.ofFloat(thumbCenterX, target);
        // A thumb already within half a pixel of its mark animates for 0 ms, so the listeners
        // still run at once.
        animator.setDuration(Math.abs(target - thumbCenterX) < 0.5f ? 0 : animDuration);
        animator.addUpdateListener(new BubbleValueAnimatorUpdateListener(this));
        animator.addListener(new BubbleEndAnimatorListener(this));
        animator.start();
    }

    private void showBubble() {
        // VISIBLE from here until hideBubble, including before the fade-in adds the window.
        if (bubbleView.getVisibility() == VISIBLE || getWindowToken() == null) {
            return;
        }
        // The position is worked out here on first need, before x and y are copied into the layout
        // params.
        if (!bubbleLocated) {
            locateBubble();
        }
        bubbleView.setText(valueText());
        bubbleLayoutParams.x = (int) bubbleCenterX;
        bubbleLayoutParams.y = (int) bubbleY;
        // Alpha starts at 0, so the fade-in runs from fully transparent over animDuration.
        bubbleView.setAlpha(0f);
        bubbleView.setVisibility(VISIBLE);
        bubbleView.animate().alpha(1f).setDuration(animDuration).setListener(new BubbleAddViewAnimatorListener(this)).start();
    }

    private void moveThumb(float x) {
        // Example with 0..100, trackLeft 48 and trackLength 304: x 124 gives progress 76 * 100 /
        // 304 = 25. Touches left of 48 or right of 352 are pinned to the ends, so progress stays
        // in range.
        thumbCenterX = Math.max(trackLeft, Math.min(x, trackLeft + trackLength));
        progress = min + (thumbCenterX - trackLeft) * delta / trackLength;
        // The bubble follows the thumb by the same distance from trackLeft.
        bubbleCenterX = bubbleBaseX + thumbCenterX - trackLeft;
        bubbleView.setText(valueText());
        invalidate();
    }

    private void placeThumb() {
        // When min equals max there is no range, so the thumb sits at trackLeft instead of
        // dividing by zero. Example: progress 25 of 0..100 on a 304-pixel track starting at 48
        // gives 48 + 76 = 124.
        thumbCenterX = delta == 0f ? trackLeft : trackLeft + (progress - min) * trackLength / delta;
        bubbleCenterX = bubbleBaseX + thumbCenterX - trackLeft;
    }

    private float clampProgress(float value) {
        // Example: with 0..100, 150 becomes 100 and -5 becomes 0.
        return Math.max(min, Math.min(value, max));
    }

    private String valueText() {
        return floatType ? String.valueOf(getProgressFloat()) : String.valueOf(getProgress());
    }
}
