/*
 * Ends the hide animation that ToolbarToggler starts: after the bars animate out, it hides them
 * and decides whether the fragment's banner row shows in their place. It reaches the banner
 * through toggler, holder, adapter and fragment; start and repeat events are ignored.
 */
package com.android.sourceforge.camera.gallery;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.android.sourceforge.camera.background.CameraPreferences;

class HideToolbarListener implements Animation.AnimationListener {
    final LinearLayout bottomBar;
    final ToolbarToggler owner;
    final Toolbar toolbar;

    HideToolbarListener(ToolbarToggler toolbarToggler, Toolbar toolbar, LinearLayout linearLayout) {
        this.owner = toolbarToggler;
        this.toolbar = toolbar;
        this.bottomBar = linearLayout;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }

    /**
     * Bars end INVISIBLE, not GONE, because ToolbarToggler checks for exactly that state to
     * choose showing next.
     */
    public void onAnimationEnd(Animation animation) {
        this.toolbar.setVisibility(View.INVISIBLE);
        this.bottomBar.setVisibility(View.INVISIBLE);
        boolean isBannerVisible = CameraPreferences.getInstance().isBannerInit();
        // The banner shows only when both preference flags are set, an ad loaded and the banner
        // initialised; otherwise it is removed from layout with GONE.
        if (CameraPreferences.getInstance().isAdLoaded() && isBannerVisible) {
            this.owner.holder.adapter.fragment.ll_banner.setVisibility(View.VISIBLE);
        } else {
            this.owner.holder.adapter.fragment.ll_banner.setVisibility(View.GONE);
        }
    }
}
