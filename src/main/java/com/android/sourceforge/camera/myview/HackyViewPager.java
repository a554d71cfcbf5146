package com.android.sourceforge.camera.myview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.android.sourceforge.camera.gallery.GalleryPagerAdapter;

/**
 * ViewPager that decides on each move whether the parent may intercept, and treats some superclass
 * intercept exceptions as no intercept.
 */
public class HackyViewPager extends ViewPager {
    private float downX;
    private float initialX;
    private float lastX;
    private boolean swipeLocked = false;
    private float totalDeltaX;
    private float totalDeltaY;
    private float lastY;

    public HackyViewPager(Context paramContext) {
        super(paramContext);
    }

    public HackyViewPager(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent paramMotionEvent) {
        // The adapter must be a GalleryPagerAdapter, otherwise the cast fails.
        GalleryPagerAdapter localGalleryPageAdapter = (GalleryPagerAdapter) getAdapter();
        GestureImageView localGestureImageView = localGalleryPageAdapter.getGestureImageView(this.getCurrentItem());
        // No page view yet (empty or unbuilt adapter), or a negative zoom, skips all handling below.
        if (localGestureImageView == null || localGestureImageView.getController().getState().getScale() < 0.0F)
            return super.dispatchTouchEvent(paramMotionEvent);
        getParent().requestDisallowInterceptTouchEvent(true);
        // Action 0 is ACTION_DOWN, 1 is ACTION_UP and 2 is ACTION_MOVE.
        switch (paramMotionEvent.getAction()) {
            default:
                return super.dispatchTouchEvent(paramMotionEvent);
            case 2:
                float f1 = paramMotionEvent.getX();
                float f2 = paramMotionEvent.getY();
                // Absolute movement per axis adds up from DOWN. A touch that started within 100 px
                // of the left edge always releases the parent.
                this.totalDeltaX += Math.abs(f1 - this.lastX);
                this.totalDeltaY += Math.abs(f2 - this.lastY);
                this.lastX = f1;
                this.lastY = f2;
                // Keep the touch in this pager for mostly horizontal moves that do not go past the first or last page
                if (!(this.initialX < 100.0F) && !(this.totalDeltaX < this.totalDeltaY)
                        && (this.getCurrentItem() == 0 ? f1 < this.downX : this.getCurrentItem() != getAdapter().getCount() - 1 || f1 > this.downX)) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                return super.dispatchTouchEvent(paramMotionEvent);
            case 0:
                // DOWN resets the totals and the start point for the new gesture.
                this.totalDeltaX = 0.0F;
                this.totalDeltaY = 0.0F;
                this.lastX = paramMotionEvent.getX();
                this.lastY = paramMotionEvent.getY();
                this.downX = paramMotionEvent.getX();
                this.initialX = paramMotionEvent.getX();
                return super.dispatchTouchEvent(paramMotionEvent);
            case 1:
        }
        return super.dispatchTouchEvent(paramMotionEvent);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent paramMotionEvent) {
        // While swipeLocked is set, touches are neither intercepted nor handled.
        if (this.swipeLocked)
            return false;
        try {
            boolean bool = super.onInterceptTouchEvent(paramMotionEvent);
            return bool;
        } catch (IllegalArgumentException localIllegalArgumentException) {
        } catch (ArrayIndexOutOfBoundsException localArrayIndexOutOfBoundsException) {
        }
        // Reached only when super throws one of the two caught exceptions; the event is then not
        // intercepted.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent paramMotionEvent) {
        if (this.swipeLocked)
            return false;
        return super.onTouchEvent(paramMotionEvent);
    }
}
