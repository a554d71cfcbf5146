/*
 * Drives the front image's animation. When it starts, records the switch time and loads the next
 * image into the back view. When it ends, raises the back view and starts its animation.
 */
package com.android.sourceforge.camera.myview;

import android.view.animation.Animation;

import com.lb.library.AnimationListenerAdapter;

class SlideAnimationListener extends AnimationListenerAdapter {

    final SlideView slideView;

    SlideAnimationListener(SlideView view) {
        slideView = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        slideView.backImage.bringToFront();
        slideView.backImage.clearAnimation();
        slideView.backImage.startAnimation(slideView.backAnimation);
    }

    @Override
    public void onAnimationStart(Animation animation) {
        slideView.lastSwitchTime = System.currentTimeMillis();
        slideView.loadImage(slideView.backImage);
    }
}
