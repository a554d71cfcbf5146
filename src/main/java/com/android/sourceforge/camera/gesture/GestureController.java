package com.android.sourceforge.camera.gesture;

import android.graphics.RectF;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

/**
 * The gesture engine of a gallery page: a confirmed single tap goes to the toggle listener, and
 * while the image can still move in the drag's direction the pager is kept from taking the drag.
 */
public class GestureController extends GestureBase {
    private ToggleListener toggleListener;
    private ViewPager viewPager;
    private float lastX;

    public GestureController(View view) {
        super(view);
    }

    public void setToggleListener(ToggleListener toggleListener) {
        this.toggleListener = toggleListener;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (viewPager != null) {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                lastX = event.getX();
            } else if (action == MotionEvent.ACTION_MOVE) {
                float dx = event.getX() - lastX;
                lastX = event.getX();
                // A pinch, or a drag the zoomed image can follow, stays with the image until
                // the fingers are lifted.
                if (event.getPointerCount() > 1 || canMove(dx)) {
                    viewPager.requestDisallowInterceptTouchEvent(true);
                }
            }
        }
        return super.onTouch(view, event);
    }

    @Override
    boolean onSingleTapConfirmed(MotionEvent event) {
        if (toggleListener != null) {
            toggleListener.toggle();
        }
        return true;
    }

    /**
     * Whether the image can move by dx horizontally without leaving its bounds.
     */
    private boolean canMove(float dx) {
        if (dx == 0f || !getMetrics().isReady()) {
            return false;
        }
        GestureInfo state = getState();
        Translator translator = new Translator();
        translator.update(state, getMetrics());
        RectF bounds = translator.getBounds();
        return dx > 0 ? state.getX() < bounds.right - 1f : state.getX() > bounds.left + 1f;
    }
}
