/*
 * Serves as an animation listener that keeps one image view on screen only while its animation
 * runs. The view is fixed when the listener is built.
 */
package com.android.sourceforge.camera.ui;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.view.animation.Animation;

import com.lb.library.AnimationListenerAdapter;

/**
 * Makes the image VISIBLE while the animation runs and GONE once it ends.
 */
class ImageViewVisibilityListener extends AnimationListenerAdapter {
    /**
     * The view whose visibility both callbacks switch.
     */
    final AppCompatImageView imageView;

    ImageViewVisibilityListener(OverlayHost overlayHost, AppCompatImageView view) {
        this.imageView = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.imageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.imageView.setVisibility(View.GONE);
    }
}
