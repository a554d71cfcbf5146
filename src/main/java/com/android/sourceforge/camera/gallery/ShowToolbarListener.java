package com.android.sourceforge.camera.gallery;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

class ShowToolbarListener implements Animation.AnimationListener {
    final LinearLayout bottomBar;
    final ToolbarToggler owner;
    final Toolbar toolbar;

    ShowToolbarListener(ToolbarToggler toolbarToggler, Toolbar toolbar, LinearLayout linearLayout) {
        this.owner = toolbarToggler;
        this.toolbar = toolbar;
        this.bottomBar = linearLayout;
    }

    /**
     * Bars become visible at the start so the show animation can be seen. The banner is hidden
     * (GONE) while the bars are up.
     */
    public void onAnimationStart(Animation animation) {
        this.toolbar.setVisibility(View.VISIBLE);
        this.bottomBar.setVisibility(View.VISIBLE);
        this.owner.holder.adapter.fragment.ll_banner.setVisibility(View.GONE);
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        toolbar.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.VISIBLE);
    }
}
