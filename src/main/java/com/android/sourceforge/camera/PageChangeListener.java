package com.android.sourceforge.camera;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;

import com.android.sourceforge.camera.background.MediaUtils;
import com.cameraforphone11.camerapromax.R;

class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final MainActivity activity;
    final int screenWidth;

    PageChangeListener(MainActivity activity, int screenWidth) {
        this.activity = activity;
        this.screenWidth = screenWidth;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int offsetPixels) {
        // This is a fraction of screenWidth. On page 0 it grows with offsetPixels, on other pages it shrinks.
        // With screenWidth 1000 and offsetPixels 250 it is 0.25 on page 0 and 0.75 elsewhere.
        float alpha = position == 0 ? ((float) offsetPixels) / ((float) this.screenWidth) : ((float) (this.screenWidth - offsetPixels)) / ((float) this.screenWidth);
        // Page 2 never changes alpha. Page 1 skips the update when the fraction is exactly 0,
        // which happens when offsetPixels equals screenWidth.
        if ((position != 1 || alpha != 0.0f) && position != 2) {
            MediaUtils.setAlphaAll(alpha, this.activity.lottie, this.activity.appwallview, this.activity.top_bar, this.activity.take_photo,
                    this.activity.gallery, this.activity.switch_video,
                    this.activity.pause_video, this.activity.ll_pro_bar,
                    this.activity.btn_close_pro, this.activity.img_stamp_lable);
        }
        // The preview changes only at offset 0. It pauses on page 2, and elsewhere resumes only if
        // it was paused.
        if (offsetPixels == 0) {
            if (position == 2) {
                activity.cameraController.pausePreview();
            } else if (activity.cameraController.previewPaused) {
                activity.cameraController.startCameraPreview();
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        boolean onGalleryPage = position == 2;
        // The indicator shows on every page except 2.
        activity.indicator.setVisibility(onGalleryPage ? View.GONE : View.VISIBLE);
        if (onGalleryPage) {
            // A null fragment or a missing cb_light raises NullPointerException, which is printed
            // and otherwise ignored.
            try {
                View view = activity.getFragment(0).getView();
                if (view != null) {
                    ((CheckBox) view.findViewById(R.id.cb_light)).setChecked(false);
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }
}
