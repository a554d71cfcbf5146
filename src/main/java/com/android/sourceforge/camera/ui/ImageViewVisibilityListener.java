package com.android.sourceforge.camera.ui;

import android.support.v7.widget.AppCompatImageView;
import android.view.animation.Animation;

import com.lb.library.AnimationListenerAdapter;

/**
 * Makes the image VISIBLE (0) while the animation runs and GONE (8) once it ends.
 */
class ImageViewVisibilityListener extends AnimationListenerAdapter {
    final AppCompatImageView imageView;

    ImageViewVisibilityListener(OverlayHost overlayHost, AppCompatImageView view) {
        this.imageView = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.imageView.setVisibility(0);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.imageView.setVisibility(8);
    }
}
