/*
 * Starts or stops a pulsing tint on the gallery view, using one ValueAnimator kept on the activity
 * and created on the first show.
 */
package com.android.sourceforge.camera;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Color;

class GalleryHighlightRunnable implements Runnable {
    final MainActivity activity;
    final boolean show;

    GalleryHighlightRunnable(MainActivity activity, boolean show) {
        this.activity = activity;
        this.show = show;
    }

    @Override
    public void run() {
        if (this.show) {
            if (this.activity.valueAnimator == null) {
                this.activity.valueAnimator = ValueAnimator.ofInt(new int[]{Color.argb(200, 255, 255, 255), Color.argb(63, 255, 255, 255)});
                // Without ArgbEvaluator the packed ARGB ints would be interpolated as plain
                // numbers, mixing channels; both colors are white, so only alpha moves, about 131
                // halfway.
                this.activity.valueAnimator.setEvaluator(new ArgbEvaluator());
                // With REVERSE, each 500 ms leg swings alpha between 200 and 63.
                this.activity.valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
                this.activity.valueAnimator.setRepeatMode(ValueAnimator.REVERSE);
                this.activity.valueAnimator.setDuration(500L);
            }

            this.activity.valueAnimator.addUpdateListener(new GalleryColorListener(this));
            this.activity.valueAnimator.start();
        } else if (this.activity.valueAnimator != null) {
            this.activity.valueAnimator.cancel();
        }

        // Runs in both branches: after a cancel it removes the leftover tint, and when showing,
        // later animator updates set the filter again.
        this.activity.gallery.setColorFilter(null);
    }
}
