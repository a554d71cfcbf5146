/*
 * A horizontal slider with a tick scale and three thumbs: left and right bound a range, and a
 * center thumb usually sits between them. Each thumb has a tick index, placed at x = index /
 * (tickCount - 1) * usableWidth + half a thumb width. onSizeChanged builds the thumbs, the scale
 * and the drawing helpers; setTickCount and setThumbIndices rebuild the thumbs from the stored
 * indices. Drags and taps move thumbs, recompute the nearest tick indices and report any change
 * through the range listener.
 */
package com.zendavo.photoeditor.videoeditor.rangeview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.cameraforphone11.camerapromax.R;

/**
 * Android Widget for displaying an interactive "range bar" that allows for
 * the selection of a numeric range via sliding thumbs along the length
 * of the bar.
 */
public class RangeBar extends View {
    // ==========================================================================
    // Private Members (describable to XML)
    // ==========================================================================

    // Number of tick-marks to place along the range
    private int tickCount = 3;
    // Height of the ticks alone the slider bar, in DP
    private float tickHeightDP = 0;

    // Width of the bar on which sliding occurs
    private float barWeight = 2;
    // Color of the bar on which sliding occurs
    private int barColor = 0xFFCCCCCC;
    // Width of the "range" bar between both sliders
    private float connectingLineWeight = 4;
    // Color of the "range" bar between both sliders
    private int connectingLineColor = 0xFF33B5E5;

    //Resource IDs for custom thumb Drawable
    private int leftThumbNormal = R.drawable.video_cut_right;
    /**
     * With no XML attributes, the left and right thumbs share the same normal and pressed
     * drawables; readAttributes overwrites all six IDs.
     */
    private int leftThumbPressed = R.drawable.video_cut_left;
    private int rightThumbNormal = R.drawable.video_cut_right;
    private int rightThumbPressed = R.drawable.video_cut_left;
    private int centerThumbNormal = R.drawable.video_cut_center;
    private int centerThumbPressed = R.drawable.video_cut_center;

    // Radius of thumb in DP
    private float thumbRadiusDP = -1;
    // Color of thumb
    private int thumbColorNormal = 0xFFFFFFFF;
    // Color of thumb when pressed
    private int thumbColorPressed = 0xFFFFFFFF;

    // Whether the the call to setTickCount() is the first since construction
    private boolean firstSetTickCount = true;

    // ==========================================================================
    // Other Private Members
    // ==========================================================================

    private int leftIndex = 0;
    /**
     * Evaluated at construction with the default tickCount of 3, so rightIndex starts at 2.
     * readAttributes and setTickCount reset it for a new tick count.
     */
    private int rightIndex = tickCount - 1;
    private int centerIndex = 0;

    //Initialize thumbs to the desired indices
    private void initThumbs() {
        // Replaces all three thumbs, so any pressed state is lost. Padding is read after the new
        // left thumb exists, so it uses that thumb's half width. Example: tickCount 11, usable
        // width 960, padding 20 and index 5 give 5 / 10 * 960 + 20 = 500.
        Context ctx = getContext();
        float y = getHeight() / 2f;
        this.leftThumb = new Thumb(ctx, y, thumbColorNormal, thumbColorPressed,
                thumbRadiusDP, leftThumbNormal, leftThumbPressed);
        this.rightThumb = new Thumb(ctx, y, thumbColorNormal, thumbColorPressed,
                thumbRadiusDP, rightThumbNormal, rightThumbPressed);
        this.centerThumb = new Thumb(ctx, y, thumbColorNormal, thumbColorPressed,
                thumbRadiusDP, centerThumbNormal, centerThumbPressed);

        float leftPadding = getLeftPadding();
        float usableWidth = getUsableWidth();

        this.leftThumb.setPosition((leftIndex / (float) (tickCount - 1)) *
                usableWidth + leftPadding);
        this.rightThumb.setPosition((rightIndex / (float) (tickCount - 1)) *
                usableWidth + leftPadding);
        this.centerThumb.setPosition((centerIndex / (float) (tickCount - 1)) *
                usableWidth + leftPadding);

        invalidate();
    }

    /**
     * Only left and right are range-checked; center is stored as given. Clearing firstSetTickCount
     * stops a later setTickCount from resetting the range. The listener is told even when nothing
     * changed.
     */
    public void setThumbIndices(int left, int right, int center) {
        boolean valid =
                !((left < 0 || left >= tickCount) || (right < 0 || right >= tickCount));

        if (valid) {
            if (firstSetTickCount) {
                this.firstSetTickCount = false;
            }

            this.leftIndex = left;
            this.rightIndex = right;
            this.centerIndex = center;
            initThumbs();

            if (rangeListener != null) {
                rangeListener.onRangeChanged(this, leftIndex, rightIndex, centerIndex);
            }

            invalidate();
            requestLayout();
        } else {
            throw new IllegalArgumentException("A thumb index is out of bounds. Check that it is" +
                    " between 0 and mTickCount - 1");

        }
    }

    public RangeBar(Context context) {
        super(context);
    }

    public RangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public RangeBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    /**
     * Attribute numbers are positions in R.styleable.RangeBar. This runs from the constructor,
     * before any listener can be set, so its onRangeChanged call never fires.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RangeBar, 0, 0);
        try {
            // A tickCount of 1 or less in XML is ignored, and the default of 3 stays.
            Integer tC = a.getInteger(R.styleable.RangeBar_tickCount, 3);
            if (tC > 1) {
                this.tickCount = tC;
                leftIndex = 0;
                rightIndex = tickCount - 1;
                if (rangeListener != null) {
                    rangeListener.onRangeChanged(this, leftIndex, rightIndex, centerIndex);
                }
            }
            this.tickHeightDP = a.getDimension(R.styleable.RangeBar_tickHeight, 0);
            this.barWeight = a.getDimension(R.styleable.RangeBar_barWeight, 2);
            this.barColor = a.getColor(R.styleable.RangeBar_barColor, 0xFFCCCCCC);
            this.connectingLineWeight = a.getDimension(R.styleable.RangeBar_connectingLineWeight, 4);
            this.connectingLineColor = a.getColor(R.styleable.RangeBar_connectingLineColor, 0xFF33B5E5);
            this.thumbRadiusDP = a.getDimension(R.styleable.RangeBar_thumbRadius, -1);
            // thumbImageNormal and thumbImagePressed supply the normal and pressed drawables for all
            // three thumbs at once; the differing defaults apply only when the attribute is absent.
            this.leftThumbNormal = a.getResourceId(R.styleable.RangeBar_thumbImageNormal, R.drawable.video_cut_right);
            this.leftThumbPressed = a.getResourceId(R.styleable.RangeBar_thumbImagePressed, R.drawable.video_cut_left);
            this.rightThumbNormal = a.getResourceId(R.styleable.RangeBar_thumbImageNormal, R.drawable.video_cut_right);
            this.rightThumbPressed = a.getResourceId(R.styleable.RangeBar_thumbImagePressed, R.drawable.video_cut_left);
            this.centerThumbNormal = a.getResourceId(R.styleable.RangeBar_thumbImageNormal, R.drawable.video_cut_center);
            this.centerThumbPressed = a.getResourceId(R.styleable.RangeBar_thumbImagePressed, R.drawable.video_cut_center);
            this.thumbColorNormal = a.getColor(R.styleable.RangeBar_thumbColorNormal, 0xFFFFFFFF);
            this.thumbColorPressed = a.getColor(R.styleable.RangeBar_thumbColorPressed, 0xFFFFFFFF);
        } finally {
            a.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //Draw the tick bar, then the range rect, then thumbs on top
        this.tickScale.draw(canvas);
        this.rangeBackground.draw(canvas, leftThumb, rightThumb);
        this.connectingLine.draw(canvas, leftThumb, rightThumb);

        centerThumb.draw(canvas);
        this.leftThumb.draw(canvas);
        this.rightThumb.draw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        //Default width when the parent imposes no constraint
        if (widthMode != MeasureSpec.AT_MOST && widthMode != MeasureSpec.EXACTLY) {
            width = 500;
        }

        //Height is at most 100
        if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(100, height);
        } else if (heightMode != MeasureSpec.EXACTLY) {
            // UNSPECIFIED also gets 100; EXACTLY keeps the parent's height, which may exceed 100.
            height = 100;
        }

        setMeasuredDimension(width, height);
    }

    @Override
    public void onRestoreInstanceState(Parcelable parcelable) {
        // The keys must match onSaveInstanceState. Drawable IDs are not saved; they come from
        // readAttributes at construction. setThumbIndices then rebuilds the thumbs, notifies the
        // listener and throws on out-of-range indices.
        if (parcelable instanceof Bundle) {
            Bundle bundle = (Bundle) parcelable;
            this.tickCount = bundle.getInt("TICK_COUNT");
            this.tickHeightDP = bundle.getFloat("TICK_HEIGHT_DP");
            this.barWeight = bundle.getFloat("BAR_WEIGHT");
            this.barColor = bundle.getInt("BAR_COLOR");
            this.connectingLineWeight = bundle.getFloat("CONNECTING_LINE_WEIGHT");
            this.connectingLineColor = bundle.getInt("CONNECTING_LINE_COLOR");
            this.thumbRadiusDP = bundle.getFloat("THUMB_RADIUS_DP");
            this.thumbColorNormal = bundle.getInt("THUMB_COLOR_NORMAL");
            this.thumbColorPressed = bundle.getInt("THUMB_COLOR_PRESSED");

            this.leftIndex = bundle.getInt("LEFT_INDEX");
            this.rightIndex = bundle.getInt("RIGHT_INDEX");
            this.centerIndex = bundle.getInt("CENTER_INDEX");

            // setThumbIndices below sets this to false again, whatever value was saved.
            this.firstSetTickCount = bundle.getBoolean("FIRST_SET_TICK_COUNT");

            setThumbIndices(leftIndex, rightIndex, centerIndex);

            parcelable = bundle.getParcelable("instanceState");
        }

        super.onRestoreInstanceState(parcelable);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();

        // The superclass state is nested under its own key and unwrapped again on restore.
        bundle.putParcelable("instanceState", super.onSaveInstanceState());

        bundle.putInt("TICK_COUNT", tickCount);
        bundle.putFloat("TICK_HEIGHT_DP", tickHeightDP);

        bundle.putFloat("BAR_WEIGHT", barWeight);
        bundle.putInt("BAR_COLOR", barColor);

        bundle.putFloat("CONNECTING_LINE_WEIGHT", connectingLineWeight);
        bundle.putInt("CONNECTING_LINE_COLOR", connectingLineColor);

        bundle.putFloat("THUMB_RADIUS_DP", thumbRadiusDP);
        bundle.putInt("THUMB_COLOR_NORMAL", thumbColorNormal);
        bundle.putInt("THUMB_COLOR_PRESSED", thumbColorPressed);

        bundle.putInt("LEFT_INDEX", leftIndex);
        bundle.putInt("RIGHT_INDEX", rightIndex);
        bundle.putInt("CENTER_INDEX", centerIndex);

        bundle.putBoolean("FIRST_SET_TICK_COUNT", firstSetTickCount);

        return bundle;
    }

    /**
     * X of the last ACTION_DOWN. Moves compare against it to tell which way the center thumb is
     * dragged; it is not updated during a move.
     */
    public float lastTouchX;

    // Inform the widget that the mouse has been pressed or released.
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // If this RangeBar is disabled, then do not take any action.
        if (!this.isEnabled()) {
            return false;
        }
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                float xPos = event.getX();
                float y = event.getY();
                lastTouchX = xPos;
                Thumb pressedThumb = null;

                // Hit priority is left, then right, then center, so an end thumb wins where thumbs
                // overlap. A down event is consumed even when no thumb is hit, so the following UP
                // arrives as a tap.
                if (!leftThumb.isPressed() && leftThumb.isInTargetZone(xPos, y)) {
                    pressedThumb = leftThumb;
                } else if (!leftThumb.isPressed() && rightThumb.isInTargetZone(xPos, y)) {
                    pressedThumb = rightThumb;
                } else {
                    if (!centerThumb.isPressed() && centerThumb.isInTargetZone(xPos, y)) {
                        pressedThumb = centerThumb;
                    }
                }

                if (pressedThumb != null) {
                    selectThumb(pressedThumb);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                xPos = event.getX();
                if (centerThumb.isPressed()) {
                    // Center pinning: when the finger is at or past the left thumb and left of
                    // where it went down, the center is put on the left thumb and the event ends
                    // before the indices are recomputed. The right side works the same way.
                    if (xPos <= leftThumb.getPosition() && xPos < lastTouchX) {
                        moveThumb(centerThumb, leftThumb.getPosition());
                        getParent().requestDisallowInterceptTouchEvent(true);
                        return true;
                    } else if (xPos >= rightThumb.getPosition() && xPos > lastTouchX) {
                        moveThumb(centerThumb, rightThumb.getPosition());
                        getParent().requestDisallowInterceptTouchEvent(true);
                        return true;
                    }
                }
                if (leftThumb.isPressed()) {
                    // Left and right stay at least 22 px apart, and the center thumb follows
                    // whichever end is dragged. Example: right at 500 and finger at 490 move left
                    // and center to 478.
                    if (xPos <= (rightThumb.getPosition() - 22)) {

                        moveThumb(leftThumb, xPos);
                        moveThumb(centerThumb, xPos);
                    } else {
                        moveThumb(leftThumb, rightThumb.getPosition() - 22);
                        moveThumb(centerThumb, rightThumb.getPosition() - 22);
                    }
                } else if (rightThumb.isPressed()) {
                    if (xPos >= leftThumb.getPosition() + 22) {
                        moveThumb(rightThumb, xPos);
                        moveThumb(centerThumb, xPos);
                    } else {
                        moveThumb(rightThumb, leftThumb.getPosition() + 22);
                        moveThumb(centerThumb, leftThumb.getPosition() + 22);
                    }
                } else if (centerThumb.isPressed()) {
                    {
                        moveThumb(centerThumb, xPos);
                    }
                }
                // Indices come from the nearest ticks of the unsnapped positions, and the listener
                // hears only when one of the three changes.
                int leftIndex = tickScale.getNearestTickIndex(leftThumb);
                int rightIndex = tickScale.getNearestTickIndex(rightThumb);
                int centerIndex = tickScale.getNearestTickIndex(centerThumb);
                if (leftIndex != this.leftIndex || rightIndex != this.rightIndex || centerIndex != this.centerIndex) {
                    this.leftIndex = leftIndex;
                    this.rightIndex = rightIndex;
                    this.centerIndex = centerIndex;

                    if (rangeListener != null) {
                        rangeListener.onRangeChanged(this, this.leftIndex, this.rightIndex, this.centerIndex);
                    }
                }
                // Keeps a scrolling parent from taking over the drag; this is undone on UP or
                // CANCEL.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                float xPosition = event.getX();
                float yPosition = event.getY();
                Thumb thumb;
                if (leftThumb.isPressed()) {
                    // If the dragged left thumb ends right of the center, both snap to the left
                    // thumb's tick and the event ends without recomputing indices. The right thumb
                    // mirrors this.
                    if (leftThumb.getPosition() > centerThumb.getPosition()) {
                        moveThumb(centerThumb, snapThumb(leftThumb));
                        return true;
                    }
                    thumb = leftThumb;
                } else if (rightThumb.isPressed()) {
                    if (rightThumb.getPosition() < centerThumb.getPosition()) {
                        moveThumb(centerThumb, snapThumb(rightThumb));
                        return true;
                    }
                    thumb = rightThumb;
                } else if (centerThumb.isPressed()) {
                    thumb = centerThumb;
                } else {

                    // Handles a tap with no thumb pressed. Between the ends the tap places the
                    // center; otherwise the nearer end jumps there, and a tie goes to the right.
                    // setPosition skips moveThumb's bounds check, and snapping puts the thumb on a
                    // tick before indices are recomputed.
                    if (xPosition > leftThumb.getPosition() && xPosition < rightThumb.getPosition()) {
                        centerThumb.setPosition(xPosition);
                        thumb = centerThumb;
                    } else if (Math.abs(leftThumb.getPosition() - xPosition) < Math.abs(rightThumb.getPosition() - xPosition)) {
                        leftThumb.setPosition(xPosition);
                        thumb = leftThumb;
                    } else {
                        rightThumb.setPosition(xPosition);
                        thumb = rightThumb;
                    }
                    snapThumb(thumb);

                    leftIndex = tickScale.getNearestTickIndex(leftThumb);
                    rightIndex = tickScale.getNearestTickIndex(rightThumb);
                    centerIndex = tickScale.getNearestTickIndex(centerThumb);

                    if (leftIndex != this.leftIndex || rightIndex != this.rightIndex || centerIndex != this.centerIndex) {
                        this.leftIndex = leftIndex;
                        this.rightIndex = rightIndex;
                        this.centerIndex = centerIndex;

                        if (rangeListener != null) {
                            rangeListener.onRangeChanged(this, this.leftIndex, this.rightIndex, this.centerIndex);
                        }
                    }
                    return true;
                }
                // A dragged thumb is snapped to its tick and released; its indices were already
                // updated by the moves.
                snapThumb(thumb);

                return true;
        }
        return false;
    }

    /**
     * Marks the given thumb as pressed
     */
    private void selectThumb(Thumb thumb) {
        // Any press ends the first-setTickCount window, so setTickCount stops resetting the range
        // after user input.
        if (this.firstSetTickCount) {
            this.firstSetTickCount = false;
        }

        thumb.press();
        invalidate();
    }

    /**
     * Moves a thumb to the given x position if it lies on the bar
     */
    private void moveThumb(Thumb thumb, float xValue) {
        //Keep the thumb within the bar
        if (xValue < tickScale.getMinPosition() || xValue > tickScale.getMaxPosition()) {
            // Out-of-range positions are ignored, not clamped, so a thumb dragged past an end
            // stays where it last was.
            return;
        }
        thumb.setPosition(xValue);
        invalidate();
    }

    private float snapThumb(Thumb thumb) {
        // Returns the snapped x so ACTION_UP can move the center onto the same spot. It also
        // releases the thumb, ending its pressed state.
        float align = tickScale.getSnappedPosition(thumb);
        thumb.setPosition(align);
        thumb.release();
        invalidate();
        return align;
    }

    private float getUsableWidth() {
        float leftPadding = getLeftPadding();
        // Half a thumb width is reserved on both sides, using the left thumb's half width for
        // each. Example: 1000 px wide with half width 20 gives 960.
        float rightPadding = getLeftPadding();

        return getRight() - getLeft() - leftPadding - rightPadding;
    }

    private float getLeftPadding() {
        // Zero until thumbs exist, which happens in onSizeChanged or initThumbs.
        return (null != leftThumb) ? leftThumb.getHalfWidth() : 0;
    }

    public void alignCenterThumb() {
        // moveThumb still applies the scale's bounds check.
        moveThumb(centerThumb, rightThumb.getPosition());
    }

    /**
     * leftSecond is mapped as a tick index, fractions allowed, then clamped to the left and right
     * thumbs. Example: tickCount 11, usable width 960, padding 20 and leftSecond 2.5 give 2.5 / 10
     * * 960 + 20 = 260. Passing the right thumb also calls onPause on the pause listener.
     */
    public void setCenterPosition(float leftSecond) {
        float leftPadding = getLeftPadding();
        float scaleWidth = getUsableWidth();
        float xValue = (leftSecond / (float) (tickCount - 1)) * scaleWidth + leftPadding;
        if (xValue > rightThumb.getPosition()) {
            if (touchListener != null) {
                touchListener.onPause();
            }
            xValue = rightThumb.getPosition();
        }
        if (xValue < leftThumb.getPosition()) {
            xValue = leftThumb.getPosition();
        }
        moveThumb(centerThumb, xValue);
    }

    /**
     * Sets the number of ticks in the RangeBar. Must be greater than 1
     *
     * @param tickCount int: the number of ticks
     */
    public void setTickCount(int tickCount) {
        // Until the first setThumbIndices call or thumb press, each call resets the range to all
        // ticks. After that the indices are kept unless left or right falls outside the new count.
        // The scale is built before initThumbs, so its padding is the existing left thumb's half
        // width, or 0 if there is none.
        if (tickCount > 1) {
            this.tickCount = tickCount;

            if (this.firstSetTickCount) {
                this.leftIndex = 0;
                this.rightIndex = this.tickCount - 1;
                if (rangeListener != null) {
                    rangeListener.onRangeChanged(this, leftIndex, rightIndex, centerIndex);
                }
            }

            boolean invalidIndices =
                    ((leftIndex < 0 || leftIndex >= tickCount) || (rightIndex < 0 || rightIndex >= tickCount));

            //Reset thumbs if the indices are invalid
            if (invalidIndices) {
                this.leftIndex = 0;
                this.rightIndex = this.tickCount - 1;
                if (rangeListener != null) {
                    rangeListener.onRangeChanged(this, leftIndex, rightIndex, centerIndex);
                }
            }

            //Recalculate tick positions
            tickScale = new TickScale(getContext(), getLeftPadding(), getHeight() / 2f,
                    getUsableWidth(), this.tickCount, this.tickHeightDP,
                    this.barWeight, this.barColor);

            invalidate();

            //Re-initialize thumbs
            initThumbs();
        } else {
            throw new IllegalArgumentException("tickCount less than 2; invalid tickCount.");
        }
    }

    public void setOnRangeChangeListener(RangeChangeCallback listener) {
        this.rangeListener = listener;
    }

    public void setOnPauseListener(PauseCallback listener) {
        this.touchListener = listener;
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        // Every size change recreates the thumbs, the scale and the drawing helpers, dropping any
        // pressed state, and places the thumbs from the stored indices. The indices are then
        // recomputed from the new positions, and the listener is told only if one differs.
        super.onSizeChanged(width, height, oldWidth, oldHeight);

        Context ctx = getContext();
        float y = height / 2f;
        leftThumb = new Thumb(ctx, y, thumbColorNormal, thumbColorPressed,
                thumbRadiusDP, leftThumbNormal, leftThumbPressed);
        rightThumb = new Thumb(ctx, y, thumbColorNormal, thumbColorPressed,
                thumbRadiusDP, rightThumbNormal, rightThumbPressed);
        centerThumb = new Thumb(ctx, y, thumbColorNormal, thumbColorPressed,
                thumbRadiusDP, centerThumbNormal, centerThumbPressed);

        float startX = leftThumb.getHalfWidth();
        // Example: width 1000 with thumb half width 20 gives a 960 px scale starting at x 20.
        float tickWidth = (float) width - 2 * startX;
        tickScale = new TickScale(getContext(), startX, y, tickWidth, tickCount,
                tickHeightDP, barWeight, barColor);

        leftThumb.setPosition((leftIndex / (float) (tickCount - 1)) * tickWidth + startX);
        rightThumb.setPosition((rightIndex / (float) (tickCount - 1)) * tickWidth + startX);
        centerThumb.setPosition((centerIndex / (float) (tickCount - 1)) * tickWidth + startX);
        int leftIndex = tickScale.getNearestTickIndex(leftThumb);
        int rightIndex = tickScale.getNearestTickIndex(rightThumb);
        int centerIndex = tickScale.getNearestTickIndex(centerThumb);
        if (leftIndex != this.leftIndex || rightIndex != this.rightIndex || centerIndex != this.centerIndex) {
            this.leftIndex = leftIndex;
            this.rightIndex = rightIndex;
            this.centerIndex = centerIndex;

            if (rangeListener != null) {
                rangeListener.onRangeChanged(this, this.leftIndex, this.rightIndex, this.centerIndex);
            }
        }
        rangeBackground = new RangeBackground(y);
        connectingLine = new ConnectingLine(0, getHeight(), getWidth());
    }

    private Thumb leftThumb;
    private Thumb rightThumb;
    private Thumb centerThumb;
    private TickScale tickScale;
    private RangeBackground rangeBackground;
    private ConnectingLine connectingLine;
    /**
     * Set through setOnRangeChangeListener and called with the left, right and center indices.
     */
    private RangeChangeCallback rangeListener;
    /**
     * Only setCenterPosition calls this, when the center would pass the right thumb.
     */
    PauseCallback touchListener;
}
