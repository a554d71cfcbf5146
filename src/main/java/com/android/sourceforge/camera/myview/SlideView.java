/*
 * Plays a slideshow with two stacked full-size image views. Each animation zooms its view from 1
 * to 1.5 over the interval and fades it out partway through, revealing the view behind.
 * SlideAnimationListener loads the next image into the back view and hands over the animation.
 * setData must be called before startSlide, and stopSlide removes both views, so a restart needs
 * setData again.
 */
package com.android.sourceforge.camera.myview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.sourceforge.camera.model.MediaItem;
import com.android.sourceforge.camera.gesture.ImageLoader;

import java.util.ArrayList;

public class SlideView extends RelativeLayout {
    /**
     * Index of the next item to load, not of the one on screen.
     */
    private int currentIndex;

    private ArrayList items;

    private int itemCount;

    ImageView frontImage, backImage;
    Animation frontAnimation, backAnimation;

    /**
     * Shared by every SlideView and read when setData builds the animations, so a change affects
     * only later setData calls.
     */
    public static int intervalSeconds = 3;

    public void setData(ArrayList list, int index) {
        items = list;
        currentIndex = index;
        itemCount = items.size();
        frontImage = new ImageView(getContext());
        backImage = new ImageView(getContext());
        frontImage.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        frontImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        backImage.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        backImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        frontImage.setBackgroundColor(Color.BLACK);
        backImage.setBackgroundColor(Color.BLACK);
        // Only the front image is loaded now; the back one is loaded when the front animation
        // starts.
        loadImage(frontImage);
        // The back view is added first, so the front view, added later, draws over it.
        addView(backImage);
        addView(frontImage);
        frontAnimation = createAnimation();
        frontAnimation.setAnimationListener(new SlideAnimationListener(this));
        backAnimation = createAnimation();
        backAnimation.setAnimationListener(new SlideViewAnimationListener(this));
    }

    public SlideView(Context context) {
        super(context);
    }

    public SlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    final void loadImage(ImageView view) {
        // Wraps to 0 before loading; an empty list still fails, because item 0 does not exist.
        if (currentIndex >= itemCount)
            currentIndex = 0;

        ImageLoader.load(getContext(), view, (MediaItem) items.get(currentIndex));

        currentIndex++;
    }

    private Animation createAnimation() {
        AnimationSet scaleAndAlpha = new AnimationSet(true);
        long interval = intervalSeconds * 1000;
        long alphaAnimationStartAt, alphaAnimationDuration;
        // For 3 seconds the fade starts at 1600 ms and lasts 2000 ms; for 6 seconds it starts at
        // 4000 ms and lasts 2000 ms.
        if (intervalSeconds >= 5) {
            alphaAnimationStartAt = (intervalSeconds - 2) * 1000;
            alphaAnimationDuration = 2000;
        } else {
            alphaAnimationStartAt = intervalSeconds * 1000 / 2 + 100;
            alphaAnimationDuration = intervalSeconds * 1000 / 2 + 500;
        }

        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 1.5f, 1, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(interval);
        // fillAfter keeps the final zoom and transparency until the animation is cleared.
        scaleAnimation.setFillAfter(true);

        // Alpha: 1 -> 0, fades out to reveal the view behind.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setStartOffset(alphaAnimationStartAt);
        alphaAnimation.setDuration(alphaAnimationDuration);
        alphaAnimation.setFillAfter(true);

        scaleAndAlpha.addAnimation(scaleAnimation);
        scaleAndAlpha.addAnimation(alphaAnimation);
        return scaleAndAlpha;
    }

    long lastSwitchTime = 0;

    public int getPreviousIndex() {
        int previousIndex;

        long elapsed = System.currentTimeMillis() - lastSwitchTime;
        long threshold;
        if (intervalSeconds >= 5)
            threshold = (intervalSeconds - 2) * 1000;
        else
            threshold = intervalSeconds * 1000 / 2;
        // For 3 seconds the threshold is 1500 + 500 = 2000 ms.
        threshold += 500;

        // currentIndex is already past the last loaded image, so before the threshold the method
        // steps back two instead of one.
        if (elapsed > threshold)
            previousIndex = currentIndex - 1;
        else
            previousIndex = currentIndex - 2;

        // Negative results wrap to the last item: with 5 items and currentIndex 1, a step back of
        // two gives 4.
        if (previousIndex < 0)
            previousIndex = itemCount - 1;

        return previousIndex;
    }

    public void startSlide() {
        frontImage.clearAnimation();
        backImage.clearAnimation();
        frontImage.startAnimation(frontAnimation);
    }

    public void stopSlide() {
        backImage.clearAnimation();
        frontImage.clearAnimation();
        removeAllViews();
        setVisibility(GONE);
    }
}
