/*
 * A ViewPager that keeps horizontal drags to itself while a gallery page is shown, and lets the
 * parent take vertical drags or drags that start near the left edge. dispatchTouchEvent records
 * the down position and sums the absolute x and y movement over each move, then decides on every
 * move whether the parent may intercept. Exceptions thrown by the superclass while intercepting
 * are swallowed, and swipeLocked turns off both interception and touch handling.
 */
package com.android.sourceforge.camera.myview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.android.sourceforge.camera.gallery.GalleryPagerAdapter;

public class HackyViewPager extends ViewPager {
    private float downX;
    private float initialX;
    private float lastX;
    private boolean swipeLocked = false;
    private float totalDeltaX;
    private float totalDeltaY;
    private float lastY;

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The adapter must be a GalleryPagerAdapter, otherwise the cast fails.
        GalleryPagerAdapter adapter = (GalleryPagerAdapter) getAdapter();
        GestureImageView imageView = adapter.getGestureImageView(this.getCurrentItem());
        // No page view yet (empty or unbuilt adapter), or a negative zoom, skips all handling below.
        if (imageView == null || imageView.getController().getState().getScale() < 0.0F)
            return super.dispatchTouchEvent(event);
        // Each event first blocks parent interception; only a move can lift the block again.
        getParent().requestDisallowInterceptTouchEvent(true);
        switch (event.getAction()) {
            default:
                return super.dispatchTouchEvent(event);
            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                float y = event.getY();
                this.totalDeltaX += Math.abs(x - this.lastX);
                this.totalDeltaY += Math.abs(y - this.lastY);
                this.lastX = x;
                this.lastY = y;
                // Keep the touch in this pager for mostly horizontal moves that do not go past the first or last page
                if (!(this.initialX < 100.0F) && !(this.totalDeltaX < this.totalDeltaY)
                        && (this.getCurrentItem() == 0 ? x < this.downX : this.getCurrentItem() != getAdapter().getCount() - 1 || x > this.downX)) {
                    // The parent is also freed when the touch began within 100 px of the left
                    // edge. Example: on page 0 with downX 300, moving to x 250 keeps the block,
                    // while moving to 350 lets the parent intercept.
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                return super.dispatchTouchEvent(event);
            case MotionEvent.ACTION_DOWN:
                // A new gesture resets the movement totals and records where it started.
                this.totalDeltaX = 0.0F;
                this.totalDeltaY = 0.0F;
                this.lastX = event.getX();
                this.lastY = event.getY();
                this.downX = event.getX();
                this.initialX = event.getX();
                return super.dispatchTouchEvent(event);
            case MotionEvent.ACTION_UP:
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (this.swipeLocked)
            return false;
        try {
            // An IllegalArgumentException or ArrayIndexOutOfBoundsException from the superclass is
            // treated as no interception.
            return super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException e) {
        } catch (ArrayIndexOutOfBoundsException e) {
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.swipeLocked)
            return false;
        return super.onTouchEvent(event);
    }
}
