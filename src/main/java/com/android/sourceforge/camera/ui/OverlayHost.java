package com.android.sourceforge.camera.ui;

import android.graphics.Bitmap;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.android.sourceforge.camera.MainActivity;

/**
 * Shows the last capture: the gallery button takes its thumbnail, and the thumbnail overlay can
 * fly from the middle of the screen into the gallery button.
 */
public class OverlayHost {

    private final MainActivity activity;

    public OverlayHost(MainActivity activity) {
        this.activity = activity;
    }

    /** Puts the thumbnail on the gallery button and on the overlay. */
    public void setBitmap(Bitmap bitmap) {
        activity.thumbAnim.setImageBitmap(bitmap);
        activity.gallery.setImageBitmap(bitmap);
    }

    /** Shrinks the overlay into the gallery button; the overlay shows only while it moves. */
    public void playAnimation() {
        float toX = activity.gallery.getX() + activity.gallery.getWidth() / 2f
                - (activity.thumbAnim.getX() + activity.thumbAnim.getWidth() / 2f);
        float toY = activity.gallery.getY() + activity.gallery.getHeight() / 2f
                - (activity.thumbAnim.getY() + activity.thumbAnim.getHeight() / 2f);
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new ScaleAnimation(1f, 0.1f, 1f, 0.1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        set.addAnimation(new TranslateAnimation(0, toX, 0, toY));
        set.setDuration(400);
        set.setAnimationListener(new ImageViewVisibilityListener(this, activity.thumbAnim));
        activity.thumbAnim.startAnimation(set);
    }
}
