package com.android.sourceforge.camera.gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Gesture engine of one image view: drag, fling, pinch zoom and double-tap zoom change the current
 * GestureInfo, ZoomController keeps it within its limits and the listeners apply it to the view.
 */
public class GestureBase {
    /**
     * Running fling of the image position; FrameAnimator steps it.
     */
    final OverScroller scroller;
    /**
     * The state shown now; from and to are the ends of a running ease.
     */
    final GestureInfo current = new GestureInfo();
    final GestureInfo from = new GestureInfo();
    final GestureInfo to = new GestureInfo();
    /**
     * The state last handed to the listeners, against which drags past the limits are damped.
     */
    private final GestureInfo previous = new GestureInfo();
    final EaseAnimator ease = new EaseAnimator();

    private final ImageMetrics metrics = new ImageMetrics();
    private final ZoomController zoomController = new ZoomController(metrics);
    private final FlingRunner flingRunner;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private final List<TransformListener> listeners = new ArrayList<>();
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private TapHandler tapHandler;

    private boolean scrollDetected;
    private boolean scaleDetected;
    private boolean changedDuringTouch;
    /**
     * Point the last pinch centred on; bounds are restored around it.
     */
    private float pivotX;
    private float pivotY;

    public GestureBase(View view) {
        Context context = view.getContext();
        this.flingRunner = new FlingRunner(this, view);
        this.scroller = new OverScroller(context);
        GestureForwarder forwarder = new GestureForwarder(this, null);
        this.gestureDetector = new GestureDetector(context, forwarder);
        this.gestureDetector.setOnDoubleTapListener(forwarder);
        this.scaleDetector = new ScaleGestureDetector(context, forwarder);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        this.touchSlop = configuration.getScaledTouchSlop();
        this.minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        this.maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public ImageMetrics getMetrics() {
        return metrics;
    }

    public GestureInfo getState() {
        return current;
    }

    public void addListener(TransformListener listener) {
        listeners.add(listener);
    }

    public void setListener(TapHandler tapHandler) {
        this.tapHandler = tapHandler;
    }

    /**
     * Fits the image anew (after a new image or when the page is left) and tells the listeners.
     */
    public void resetState() {
        stopAnimations();
        zoomController.reset(current);
        applyFrame();
    }

    /**
     * Re-fits after a size change, only clamping once the first fit is done.
     */
    public void updateState() {
        zoomController.fitInitially(current);
        applyFrame();
    }

    public boolean onTouch(View view, MotionEvent event) {
        MotionEvent viewEvent = MotionEvent.obtain(event);
        viewEvent.offsetLocation(-view.getPaddingLeft(), -view.getPaddingTop());
        boolean handled = gestureDetector.onTouchEvent(viewEvent);
        scaleDetector.onTouchEvent(viewEvent);
        handled = handled || scrollDetected || scaleDetected;
        if (changedDuringTouch) {
            // Limits are applied with elastic overshoot while the fingers are down.
            changedDuringTouch = false;
            zoomController.applyTransform(current, previous, pivotX, pivotY, true, true);
            applyFrame();
        }
        int action = viewEvent.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            scrollDetected = false;
            scaleDetected = false;
            if (scroller.isFinished() && ease.isFinished()) {
                easeIntoBounds();
            }
        }
        viewEvent.recycle();
        return handled;
    }

    boolean onDown(MotionEvent event) {
        scroller.forceFinished(true);
        scrollDetected = false;
        if (tapHandler != null) {
            tapHandler.onDown(event);
        }
        return true;
    }

    void onLongPress(MotionEvent event) {
        if (tapHandler != null) {
            tapHandler.onLongPress(event);
        }
    }

    boolean onSingleTapUp(MotionEvent event) {
        return tapHandler != null && tapHandler.onSingleTapUp(event);
    }

    boolean onSingleTapConfirmed(MotionEvent event) {
        return false;
    }

    /**
     * On the second tap's release: the tap handler may take it, otherwise zoom toggles between the
     * smallest and the largest scale around the tap.
     */
    boolean onDoubleTapEvent(MotionEvent event) {
        if (event.getActionMasked() != MotionEvent.ACTION_UP || scaleDetected) {
            return false;
        }
        if (tapHandler != null && tapHandler.onDoubleTap(event)) {
            return true;
        }
        if (!metrics.isZoomable()) {
            return false;
        }
        pivotX = event.getX();
        pivotY = event.getY();
        easeTo(zoomController.stateAt(current, pivotX, pivotY));
        return true;
    }

    boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (!ease.isFinished()) {
            return false;
        }
        if (!scrollDetected) {
            // The first move past the touch slop only starts the drag.
            scrollDetected = e1 == null || Math.abs(e2.getX() - e1.getX()) > touchSlop
                    || Math.abs(e2.getY() - e1.getY()) > touchSlop;
            return scrollDetected;
        }
        current.translateBy(-distanceX, -distanceY);
        changedDuringTouch = true;
        return true;
    }

    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (!ease.isFinished()) {
            return false;
        }
        scroller.forceFinished(true);
        int vx = limitVelocity(velocityX);
        int vy = limitVelocity(velocityY);
        if (vx == 0 && vy == 0) {
            return false;
        }
        // Open-ended: onFlingMove clamps each step and a clamped step ends the fling.
        scroller.fling(Math.round(current.getX()), Math.round(current.getY()), vx, vy,
                Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
        flingRunner.schedule();
        return true;
    }

    boolean onScaleBegin(ScaleGestureDetector detector) {
        scaleDetected = metrics.isZoomable();
        return scaleDetected;
    }

    void onScale(ScaleGestureDetector detector) {
        if (!scaleDetected || !ease.isFinished()) {
            return;
        }
        pivotX = detector.getFocusX();
        pivotY = detector.getFocusY();
        current.setScale(current.getScale() * detector.getScaleFactor(), pivotX, pivotY);
        changedDuringTouch = true;
    }

    void onScaleEnd(ScaleGestureDetector detector) {
        scaleDetected = false;
    }

    /**
     * One fling step to (toX, toY), kept within the bounds.
     */
    void onFlingMove(float fromX, float fromY, float toX, float toY) {
        android.graphics.PointF point = zoomController.getTranslator(current).translate(toX, toY, 0f, 0f);
        current.setTranslation(point.x, point.y);
    }

    /**
     * The image hit its bounds: the fling has nothing left to do.
     */
    void onFlingStalled() {
        scroller.forceFinished(true);
    }

    void onFlingFinished() {
        easeIntoBounds();
    }

    void onEaseFinished() {
    }

    /**
     * Hands the current state to the listeners.
     */
    void applyFrame() {
        previous.set(current);
        for (TransformListener listener : listeners) {
            listener.onTransform(current);
        }
    }

    /**
     * Eases back within the limits, without overshoot, if the state is outside them.
     */
    private void easeIntoBounds() {
        easeTo(zoomController.fitState(current, pivotX, pivotY, false, false));
    }

    private void easeTo(GestureInfo target) {
        if (target == null) {
            return;
        }
        GestureInfo fitted = zoomController.fitState(target, pivotX, pivotY, false, false);
        stopAnimations();
        from.set(current);
        to.set(fitted != null ? fitted : target);
        ease.start(0f, 1f);
        flingRunner.schedule();
    }

    private void stopAnimations() {
        scroller.forceFinished(true);
        ease.stop();
    }

    private int limitVelocity(float velocity) {
        if (Math.abs(velocity) < minFlingVelocity) {
            return 0;
        }
        return Math.round(Math.max(-maxFlingVelocity, Math.min(velocity, maxFlingVelocity)));
    }
}
