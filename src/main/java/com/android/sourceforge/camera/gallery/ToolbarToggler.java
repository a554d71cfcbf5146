/*
 * Toggles the gallery fragment's toolbar and bottom bar with an in or out animation when the image
 * controller calls toggle. The toolbar's visibility picks the direction, one Animation object runs
 * on both bars, and a Show or Hide listener then sets their final visibility and the banner row.
 * It reaches the bars and context through holder, adapter and fragment.
 */
package com.android.sourceforge.camera.gallery;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.cameraforphone11.camerapromax.R;

import com.android.sourceforge.camera.gesture.ToggleListener;

class ToolbarToggler implements ToggleListener {
    final GalleryPageHolder holder;

    ToolbarToggler(GalleryPageHolder galleryPageHolder, GalleryPagerAdapter galleryPagerAdapter) {
        this.holder = galleryPageHolder;
    }

    @Override
    public void toggle() {
        Toolbar toolbar = this.holder.adapter.fragment.galleryToolbar;
        LinearLayout linearLayout = this.holder.adapter.fragment.galleryBottombar;
        Animation loadAnimation;
        Animation.AnimationListener hideToolbarListener;
        // INVISIBLE is the state HideToolbarListener leaves. Only that state triggers
        // showing; VISIBLE and GONE both lead to hiding.
        if (toolbar.getVisibility() == View.INVISIBLE) {
            loadAnimation = AnimationUtils.loadAnimation(this.holder.adapter.context, R.anim.gallery_bars_in);
            toolbar.startAnimation(loadAnimation);
            linearLayout.startAnimation(loadAnimation);
            hideToolbarListener = new ShowToolbarListener(this, toolbar, linearLayout);
        } else {
            loadAnimation = AnimationUtils.loadAnimation(this.holder.adapter.context, R.anim.gallery_bars_out);
            toolbar.startAnimation(loadAnimation);
            linearLayout.startAnimation(loadAnimation);
            hideToolbarListener = new HideToolbarListener(this, toolbar, linearLayout);
        }
        // Both bars share this one Animation, so one listener covers them; callbacks arrive as the
        // animation runs during later drawing, so attaching it after start still catches the start
        // event.
        loadAnimation.setAnimationListener(hideToolbarListener);
    }
}
