/*
 * Keeps a slide view's front image cycling. When an animation starts, it records the switch time
 * and loads the next image into the front image. When it ends, it raises the front image above its
 * siblings, clears the finished animation and starts the front animation on it again.
 */
package com.android.sourceforge.camera.myview;

import android.view.animation.Animation;

import com.lb.library.AnimationListenerAdapter;

class SlideViewAnimationListener extends AnimationListenerAdapter {
    final SlideView slideView;

    SlideViewAnimationListener(SlideView view) {
        this.slideView = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.slideView.lastSwitchTime = System.currentTimeMillis();
        this.slideView.loadImage(this.slideView.frontImage);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.slideView.frontImage.bringToFront();
        this.slideView.frontImage.clearAnimation();
        this.slideView.frontImage.startAnimation(this.slideView.frontAnimation);
    }
}
