package com.zendavo.photoeditor.photoeditor.view.gesture;

import android.animation.ValueAnimator;
import android.view.MotionEvent;

/**
 * The gestures of a DoodleView: one finger draws (a tap makes a dot), two fingers zoom and pan.
 * Zoomed out below 1 the view springs back to 1 (CursorFadeListener); panned off the photo it
 * slides back (CursorMoveListener).
 */
public class DoodleHistory implements GestureCallback {
    final DoodleView doodleView;
    /** Focus of the last scale, in view pixels. */
    float pointX;
    float pointY;
    /** Translation the spring-back starts from. */
    float fadeX;
    float fadeY;
    /** Vertical translation the slide-back runs between. */
    float moveStart;
    float moveEnd;

    private float lastFocusX;
    private float lastFocusY;
    private ValueAnimator scaleAnimator;
    private ValueAnimator moveAnimator;

    public DoodleHistory(DoodleView doodleView) {
        this.doodleView = doodleView;
    }

    @Override
    public boolean onDown(MotionEvent event) {
        return true;
    }

    @Override
    public void onShowPress(MotionEvent event) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        // A tap draws a dot where a stroke would start and end.
        doodleView.startStroke(doodleView.toX(event.getX()), doodleView.toY(event.getY()));
        doodleView.finishStroke();
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent down, MotionEvent event, float distanceX, float distanceY) {
        doodleView.moveStroke(doodleView.toX(event.getX()), doodleView.toY(event.getY()));
        return true;
    }

    @Override
    public void onLongPress(MotionEvent event) {
    }

    @Override
    public boolean onFling(MotionEvent down, MotionEvent event, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent event) {
        return false;
    }

    @Override
    public void onScrollStart(MotionEvent event) {
        doodleView.startStroke(doodleView.toX(event.getX()), doodleView.toY(event.getY()));
    }

    @Override
    public void onScrollEnd(MotionEvent event) {
        doodleView.finishStroke();
    }

    @Override
    public void onUp(MotionEvent event) {
    }

    @Override
    public boolean onScaleBegin(ScaleDetector detector) {
        lastFocusX = detector.getFocusX();
        lastFocusY = detector.getFocusY();
        return true;
    }

    @Override
    public boolean onScale(ScaleDetector detector) {
        pointX = detector.getFocusX();
        pointY = detector.getFocusY();
        float scale = doodleView.getScale() * detector.getScaleFactor();
        doodleView.setScale(scale, doodleView.toX(pointX), doodleView.toY(pointY));
        doodleView.setTranslation(doodleView.getTranslationOffsetX() + pointX - lastFocusX,
                doodleView.getTranslationOffsetY() + pointY - lastFocusY);
        lastFocusX = pointX;
        lastFocusY = pointY;
        return true;
    }

    @Override
    public void onScaleEnd(ScaleDetector detector) {
        if (doodleView.getScale() < 1) {
            // Spring back to the fitted size about the last focus.
            fadeX = doodleView.getTranslationOffsetX();
            fadeY = doodleView.getTranslationOffsetY();
            if (scaleAnimator == null) {
                scaleAnimator = new ValueAnimator();
                scaleAnimator.setDuration(200);
                scaleAnimator.addUpdateListener(new CursorFadeListener(this));
            }
            scaleAnimator.setFloatValues(doodleView.getScale(), 1);
            scaleAnimator.start();
        } else if (doodleView.isOutOfBounds()) {
            // Slide back so the photo covers the view again.
            float startX = doodleView.getTranslationOffsetX();
            moveStart = doodleView.getTranslationOffsetY();
            moveEnd = doodleView.clampTranslationY(moveStart);
            if (moveAnimator == null) {
                moveAnimator = new ValueAnimator();
                moveAnimator.setDuration(200);
                moveAnimator.addUpdateListener(new CursorMoveListener(this));
            }
            moveAnimator.setFloatValues(startX, doodleView.clampTranslationX(startX));
            moveAnimator.start();
        }
    }
}
