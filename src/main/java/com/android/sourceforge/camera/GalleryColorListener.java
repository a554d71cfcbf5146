/*
 * Per-frame animator hook that tints the activity's gallery view with the color produced by
 * GalleryHighlightRunnable's animator.
 */
package com.android.sourceforge.camera;

import android.animation.ValueAnimator;
import android.graphics.PorterDuff;

class GalleryColorListener implements ValueAnimator.AnimatorUpdateListener {
    final GalleryHighlightRunnable owner;

    GalleryColorListener(GalleryHighlightRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The value is a boxed ARGB int from the ofInt animator, applied with MULTIPLY.
        this.owner.activity.gallery.setColorFilter(((Integer)animator.getAnimatedValue()).intValue(), PorterDuff.Mode.MULTIPLY);
    }
}
