/*
 * Gesture listener for a locked screen. Each touch shows a "screen is locked" toast, and a fling
 * that is long and fast enough shows "unlocked" and calls MainActivity.unlockScreen.
 */
package com.android.sourceforge.camera.background;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.android.sourceforge.camera.MainActivity;
import com.android.sourceforge.camera.preview.CameraController;
import com.android.sourceforge.camera.ui.ToastHolder;
import com.cameraforphone11.camerapromax.R;

public class UnlockGestureListener extends GestureDetector.SimpleOnGestureListener {

    private MainActivity activity;
    private CameraController controller;
    private ToastHolder lockView;

    public UnlockGestureListener(MainActivity activity, CameraController controller,
                                 ToastHolder lockView) {
        this.activity = activity;
        this.controller = controller;
        this.lockView = lockView;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true claims the gesture, so the detector goes on to report a fling from the
        // same touch.
        this.controller.showToast(this.lockView, R.string.screen_is_locked);
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        try {
            // This is 160 dp in pixels, rounded; at density 2.0 it is (int) (320 + 0.5) = 320 px.
            int SWIPE_MIN_DISTANCE = (int) ((this.activity.getResources().getDisplayMetrics()
                    .density * 160.0f) + 0.5f);
            // The speed threshold is the system's minimum fling velocity for this context.
            int SWIPE_THRESHOLD_VELOCITY = ViewConfiguration.get(this.activity)
                    .getScaledMinimumFlingVelocity();
            // The deltas are only squared, so the direction of the swipe does not matter; any
            // direction unlocks.
            float deltaX = e1.getX() - e2.getX();
            float deltaY = e1.getY() - e2.getY();
            // Squared distance and velocity are compared against squared thresholds
            if ((deltaY * deltaY) + (deltaX * deltaX) > SWIPE_MIN_DISTANCE * SWIPE_MIN_DISTANCE
                    && (velocityY * velocityY) + (velocityX * velocityX)
                    > SWIPE_THRESHOLD_VELOCITY * SWIPE_THRESHOLD_VELOCITY) {
                this.controller.showToast(this.lockView, R.string.unlocked);
                this.activity.unlockScreen();
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
